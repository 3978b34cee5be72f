/*
 * The backend stand-in's map services: the city a location lies in, the bikes, public-bike stations and parking
 * points near a point, and the check of a scanned, typed or Bluetooth bike code. The cities and the fleet are the
 * seed data a fresh backend holds: Chengdu (510100) with two public-bike stations (docked bikes 51010001-51010003),
 * a password-lock bike 51020001 and a Bluetooth-lock bike 51040001 (advertised under its number), around 天府广场.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MapApi {

    /** How far from the asked point bikes, stations and parking points are listed, in metres. */
    static final double NEAR = 2000;
    /** The city's price rules: yuan per unit of minutes, the day's cap in yuan, the free minutes. */
    static final double UNIT_PRICE = 1.0;
    static final int UNIT_MINUTE = 60, DAY_PRICE = 20, FREE_MINUTES = 0;

    public static class City {
        public final String name, adcode, citycode;
        public final double lat, lng, radius;

        City(String name, String adcode, String citycode, double lat, double lng, double radius) {
            this.name = name;
            this.adcode = adcode;
            this.citycode = citycode;
            this.lat = lat;
            this.lng = lng;
            this.radius = radius;
        }
    }

    public static class Station {
        public final String no, name, citycode;
        public final double lat, lng;
        public final int capacity;

        Station(String no, String name, String citycode, double lat, double lng, int capacity) {
            this.no = no;
            this.name = name;
            this.citycode = citycode;
            this.lat = lat;
            this.lng = lng;
            this.capacity = capacity;
        }
    }

    /** A bike: model "2" docked at a station (lockNo is its dock), "3" password lock, "4" Bluetooth lock. */
    public static class Bike {
        public final String no, model, citycode;
        public double lat, lng;
        public Station station;
        public String lockNo = "", pwd = "", blueId = "";
        /** "0" free, "1" in use. */
        public String state = "0";

        Bike(String no, String model, String citycode, double lat, double lng) {
            this.no = no;
            this.model = model;
            this.citycode = citycode;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public final List<City> cities = new ArrayList<>();
    public final List<Station> stations = new ArrayList<>();
    public final List<Bike> bikes = new ArrayList<>();
    /** Parking points: name, lat, lng. */
    public final List<Object[]> parks = new ArrayList<>();

    MapApi() {
        cities.add(new City("成都市", "510100", "510100", 30.6598, 104.0657, 60000));
        Station square = new Station("5101000101", "天府广场站", "510100", 30.6605, 104.0640, 30);
        Station chunxi = new Station("5101000102", "春熙路站", "510100", 30.6570, 104.0800, 20);
        stations.add(square);
        stations.add(chunxi);
        dock("51010001", square, "01");
        dock("51010002", square, "02");
        dock("51010003", chunxi, "01");
        Bike pwd = new Bike("51020001", "3", "510100", 30.6590, 104.0665);
        pwd.pwd = "2468";
        bikes.add(pwd);
        Bike blue = new Bike("51040001", "4", "510100", 30.6601, 104.0670);
        blue.blueId = "C1A2B3000001";
        bikes.add(blue);
        parks.add(new Object[]{"天府广场停车点", 30.6600, 104.0650});
    }

    private void dock(String no, Station station, String lockNo) {
        Bike bike = new Bike(no, "2", station.citycode, station.lat, station.lng);
        bike.station = station;
        bike.lockNo = lockNo;
        bikes.add(bike);
    }

    static void register(BackendServer server) {
        MapApi map = new MapApi();
        server.map = map;
        server.route("icomm/fun_GetCity", r -> {
            City city = map.cityAt(num(r.get("lat")), num(r.get("lng")));
            if (city == null) {
                return fail("-1", "当前城市暂未开通服务");
            }
            return ok(obj("adcode", city.adcode, "citycode", city.citycode, "cityname", city.name));
        });
        server.route("icomm/fun_GetNearBikes", r -> {
            double lat = num(r.get("lat"));
            double lng = num(r.get("lng"));
            JsonArray publicbike = new JsonArray();
            for (Station s : map.stations) {
                if (distance(lat, lng, s.lat, s.lng) <= NEAR) {
                    publicbike.add(obj("bikemodel", "2", "bikelat", s.lat, "bikelong", s.lng, "bikeno", "",
                            "bikestate", "0", "citycode", s.citycode, "stationid", s.no, "stationname", s.name,
                            "capacity", s.capacity, "availbike", map.freeAt(s), "Packet", "1"));
                }
            }
            JsonArray bikelock = new JsonArray();
            for (Bike b : map.bikes) {
                if (b.station == null && "0".equals(b.state) && distance(lat, lng, b.lat, b.lng) <= NEAR) {
                    bikelock.add(obj("c_bikeno", b.no, "c_bikelat", b.lat, "c_bikelong", b.lng,
                            "c_citycode", b.citycode, "bikemodel", b.model, "isPacket", "1", "c_state", b.state));
                }
            }
            JsonArray park = new JsonArray();
            for (Object[] p : map.parks) {
                if (distance(lat, lng, (Double) p[1], (Double) p[2]) <= NEAR) {
                    park.add(obj("parkname", p[0], "parklat", p[1], "parklong", p[2]));
                }
            }
            return ok(obj("publicbike", publicbike, "bikelock", bikelock, "park", park));
        });
        server.route("icomm/fun_ScanQRCode", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            Bike bike = map.bikeOf(r.get("strQRCode"));
            if (bike == null) {
                return fail("-1", "未找到该车辆，请核对车辆编号");
            }
            if (!"0".equals(bike.state)) {
                return fail("-1", "该车辆正在使用中");
            }
            JsonObject data = new JsonObject();
            data.addProperty("bikeNO", bike.no);
            data.addProperty("bikeModel", bike.model);
            data.addProperty("rentType", "0".equals(r.user.rentType) ? "2" : r.user.rentType);
            data.addProperty("pbCitycode", bike.citycode);
            data.addProperty("strKey", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("lockNO", bike.lockNo);
            data.addProperty("blueId", bike.blueId);
            data.addProperty("pwd", bike.pwd);
            data.addProperty("station", bike.station == null ? "" : bike.station.name);
            data.addProperty("stationNo", bike.station == null ? "" : bike.station.no);
            data.addProperty("unitPrice", UNIT_PRICE);
            data.addProperty("unitminute", UNIT_MINUTE);
            data.addProperty("dayPrice", DAY_PRICE);
            data.addProperty("freeTime", FREE_MINUTES);
            data.addProperty("is_step", "0");
            data.addProperty("feeStep", "");
            data.addProperty("outUnit", 2);
            data.addProperty("amount", "0");
            data.addProperty("ifScore", false);
            data.addProperty("hasRange", "0");
            data.addProperty("isarea", "false");
            return ok(obj("statecode", "0", "statemsg", "成功", "data", data));
        });
    }

    City cityAt(double lat, double lng) {
        for (City city : cities) {
            if (distance(lat, lng, city.lat, city.lng) <= city.radius) {
                return city;
            }
        }
        return null;
    }

    int freeAt(Station station) {
        int n = 0;
        for (Bike b : bikes) {
            if (b.station == station && "0".equals(b.state)) {
                n++;
            }
        }
        return n;
    }

    /** The bike a code names: its number, or a QR text ending in "=number" or "/number". */
    Bike bikeOf(String code) {
        String no = code.trim().replaceAll(".*[=/]", "");
        for (Bike b : bikes) {
            if (b.no.equals(no)) {
                return b;
            }
        }
        return null;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
