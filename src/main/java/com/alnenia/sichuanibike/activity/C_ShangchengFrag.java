/*
 * Runs a shop screen as one RecyclerView: an advert banner, up to two card offers and a nested
 * list of goods now on exchange are header views, and past goods are the paged rows. initview
 * builds the headers once and wires every click. When the fragment is shown with no rows, it sends
 * a page-one request tagged "getGoodsListinfo". onSuccess then either rebuilds all headers or
 * appends a page, depending on the shared type field. Scrolling past the tenth row animates in a
 * floating button that returns to the top, and scrolling back hides it. Banner and card taps open
 * screens built from the last response's lists.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.adapter.GoodsListNowFragAdapter;
import com.alnenia.sichuanibike.adapter.GoodsListPastFragAdapter;
import com.alnenia.sichuanibike.bean.AdvertItemBean;
import com.alnenia.sichuanibike.bean.Goods;
import com.alnenia.sichuanibike.bean.ShoppingReBean;
import com.alnenia.sichuanibike.utils.GlideImageLoader;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.DividerGridItemDecoration;
import com.alnenia.sichuanibike.widget.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the click listener for every header control and the fab, and as the load-more listener
 * of the past-goods adapter.
 */
public class C_ShangchengFrag extends BaseFragment2 implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View parentView;
    private FloatingActionButton fab;
    private TextView header_htv_subtitle;
    private RecyclerView mRecyclerView;
    private GoodsListNowFragAdapter goodsListNowFragAdapter;
    private GoodsListPastFragAdapter goodsListPastFragAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Next page index for load-more. It starts at 2 because the first request asks for page 1, and
     * it advances only after a page that returned rows: page 2 with 10 rows makes it 3.
     */
    private int mpage = 2;
    /**
     * True from the start of a hide animation and false from the start of a show animation. It
     * stops onScrolled from restarting the hide on every scroll event while the fab stays visible
     * during its 1000 ms animation.
     */
    private boolean hasYingCang;
    private ShoppingReBean shoppingReBean;
    private LinearLayout adv1_Ll;
    private LinearLayout adv2_Ll;
    private LinearLayout weekvip;
    private TextView text_more, text_card, text_card2;
    private RecyclerView recyclerview2;
    /**
     * These lists hold the data of the last successful response; the banner and card click
     * handlers read them by index.
     */
    private List<AdvertItemBean> Adverts;
    private List<Goods> BuyServices;
    private List<Goods> ExchangeIngService;
    private List<Goods> ExchangedService;
    private LinearLayout Ll1,vipLl;
    /**
     * Set to "down" before a full rebuild and to "up" before a page append; onSuccess branches on
     * whichever value was set last.
     */
    private String type = "";
    /**
     * Inflated on first need and then reused as the end-of-list footer by both the success and
     * error paths.
     */
    private View notLoadingView;
    private View emptyView;
    private View AdvertsHeaderView, BuyServicesHeaderView, ExchangeIngServiceHeaderView;
    private LinearLayoutManager mLayoutManager2;
    private ImageView vip1_Img;
    private ImageView vip2_Img;
    private TextView viptext1_Tv;
    private TextView viptext2_Tv;
    private TextView viptext11_Tv;
    private TextView viptext21_Tv;
    private Banner banner;
    private String[] images;
    /**
     * Screen width in pixels, taken before initview runs because initview sizes the card images
     * from it.
     */
    private int width;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Width is read from the window's display metrics before the views are built, since the
        // image heights depend on it.
        DisplayUtils.initScreen(getActivity());
        parentView = inflater.inflate(R.layout.cb_shangcheng2, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        initview(parentView);
        return parentView;
    }

    /**
     * Inflates the three header views against the RecyclerView's parent without attaching them, so
     * onSuccess can later add them as adapter headers in a fixed order. The fab is looked up last,
     * after its scroll listener is registered.
     */
    @SuppressLint("NewApi")
    private void initview(View view) {

        header_htv_subtitle = (TextView) view.findViewById(R.id.header_htv_subtitle);
        header_htv_subtitle.setText(getString(R.string.tanjiaoyi));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getColor(R.color.rvcolor1)));
        // Passing the parent gives the inflated views proper layout params, while attachToRoot
        // false leaves the attaching to addHeaderView or setEmptyView.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        AdvertsHeaderView = getActivity().getLayoutInflater().inflate(R.layout.advertsheaderview, (ViewGroup) mRecyclerView.getParent(), false);
        adv1_Ll = (LinearLayout) AdvertsHeaderView.findViewById(R.id.adv1_Ll);
        adv1_Ll.setOnClickListener(this);
        adv2_Ll = (LinearLayout) AdvertsHeaderView.findViewById(R.id.adv2_Ll);
        adv2_Ll.setOnClickListener(this);

        banner = (Banner) AdvertsHeaderView.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader(0, "1"));
        //设置动画
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The reported banner position is treated as one-based, so one is subtracted to
                // index Adverts. Only adverts with a non-empty link open a VIEW intent in the
                // system browser.
                if (Adverts != null)
                    if (!TextUtils.isEmpty(Adverts.get(position - 1).getLinkUrl())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(Adverts.get(position - 1).getLinkUrl());
                        intent.setData(content_url);
                        startActivity(intent);
                    }
            }
        });
        BuyServicesHeaderView = getActivity().getLayoutInflater().inflate(R.layout.buyservicesheaderview, (ViewGroup) mRecyclerView.getParent(), false);
        text_card = (TextView) BuyServicesHeaderView.findViewById(R.id.text_card);
        text_card2 = (TextView) BuyServicesHeaderView.findViewById(R.id.text_card2);
        vip1_Img = (ImageView) BuyServicesHeaderView.findViewById(R.id.vip1_Img);
        vip2_Img = (ImageView) BuyServicesHeaderView.findViewById(R.id.vip2_Img);
        viptext1_Tv = (TextView) BuyServicesHeaderView.findViewById(R.id.viptext1_Tv);
        viptext2_Tv = (TextView) BuyServicesHeaderView.findViewById(R.id.viptext2_Tv);
        viptext11_Tv = (TextView) BuyServicesHeaderView.findViewById(R.id.viptext11_Tv);
        viptext21_Tv = (TextView) BuyServicesHeaderView.findViewById(R.id.viptext21_Tv);

        Ll1 = (LinearLayout) BuyServicesHeaderView.findViewById(R.id.Ll1);
        vipLl = (LinearLayout) BuyServicesHeaderView.findViewById(R.id.vipLl);
        weekvip = (LinearLayout) BuyServicesHeaderView.findViewById(R.id.weekvip);
        text_more = (TextView) BuyServicesHeaderView.findViewById(R.id.text_more);
        text_more.setOnClickListener(this);
        vipLl.setOnClickListener(this);
        vip1_Img.setOnClickListener(this);
        vip2_Img.setOnClickListener(this);
        weekvip.setOnClickListener(this);
        Ll1.setOnClickListener(this);

        RelativeLayout.LayoutParams para;
        para= (RelativeLayout.LayoutParams) vip1_Img.getLayoutParams();
       // Each card image is half as tall as its half-screen slot minus a margin. For example, at
       // width 1080 with dip2px returning 30, the height is (540 - 30) / 2 = 255 pixels.
       para.height=((width/2-TLJUtils.dip2px( getActivity(),10.0F)))/2;
       vip1_Img.setLayoutParams(para);
       // The same params object is applied to both images, so the two card images always get the
       // same height.
       vip2_Img.setLayoutParams(para);

        ExchangeIngServiceHeaderView = getActivity().getLayoutInflater().inflate(R.layout.exchangeingserviceheaderview, (ViewGroup) mRecyclerView.getParent(), false);
        // The current-goods list is a RecyclerView nested inside a header of the main list, with
        // its own vertical layout manager and divider.
        recyclerview2 = (RecyclerView) ExchangeIngServiceHeaderView.findViewById(R.id.recyclerview2);

        mLayoutManager2 = new LinearLayoutManager(getActivity());
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager(mLayoutManager2);
        recyclerview2.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getColor(R.color.rvcolor1)));


        goodsListNowFragAdapter = new GoodsListNowFragAdapter(getActivity());
        recyclerview2.setAdapter(goodsListNowFragAdapter);
        recyclerview2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Forwards the tapped item's times, title, id, points and description under the
                // keys GoodsDetailsActivity reads; the past-goods listener below sends the same
                // keys.
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("stop_time", goodsListNowFragAdapter.getData().get(position).getEndTime());
                intent.putExtra("start_time", goodsListNowFragAdapter.getData().get(position).getStartTime());
                intent.putExtra("goods_title", goodsListNowFragAdapter.getData().get(position).getPname());
                intent.putExtra("goodsId", goodsListNowFragAdapter.getData().get(position).getId());
                intent.putExtra("tanbi", goodsListNowFragAdapter.getData().get(position).getTbPoints());
                intent.putExtra("introduction", goodsListNowFragAdapter.getData().get(position).getDescrpition());
                startActivity(intent);
            }
        });

        //滑动时隐藏或显示fab
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // When the last visible row index is below 10 and the fab is still visible and not
                // already hiding, it is hidden with a 1000 ms animation. At index 10 or more, a
                // hidden fab is shown again with a 500 ms animation. The two conditions together
                // cover every index.
                if (mLayoutManager.findLastVisibleItemPosition() < 10 && fab.getVisibility() == View.VISIBLE && !hasYingCang) {
                    startViewAnimation(1, 1000, 57, fab);
                } else if (mLayoutManager.findLastVisibleItemPosition() > 9 && fab.getVisibility() != View.VISIBLE) {
                    startViewAnimation(0, 500, 52, fab);
                }
            }
        });

        goodsListPastFragAdapter = new GoodsListPastFragAdapter(getActivity());
        // The past-goods adapter owns the headers, footers and empty view of the main list, so all
        // header changes in onSuccess go through it.
        mRecyclerView.setAdapter(goodsListPastFragAdapter);
        //请求加载更多数据的监听
        goodsListPastFragAdapter.setOnLoadMoreListener(this);
        //recyclerview点击事件监听
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("stop_time", goodsListPastFragAdapter.getData().get(position).getEndTime());
                intent.putExtra("start_time", goodsListPastFragAdapter.getData().get(position).getStartTime());
                intent.putExtra("goods_title", goodsListPastFragAdapter.getData().get(position).getPname());
                intent.putExtra("goodsId", goodsListPastFragAdapter.getData().get(position).getId());
                intent.putExtra("tanbi", goodsListPastFragAdapter.getData().get(position).getTbPoints());
                intent.putExtra("introduction", goodsListPastFragAdapter.getData().get(position).getDescrpition());
                startActivity(intent);
            }
        });
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Banner auto-play runs only while the fragment is visible.
        if (hidden) {
            banner.stopAutoPlay();
            TLJUtils.i("uuu", "2_onHiddenChanged_if");
        } else {
            banner.startAutoPlay();
            TLJUtils.i("uuu", "2_onHiddenChanged_else");
            // Loading happens only when the main list has no rows, as on the first reveal, so
            // switching back to a filled tab sends no request.
            if (goodsListPastFragAdapter.getData().size() == 0) {
                TLJUtils.i("uuu", "2_onHiddenChanged_else_getGoods");
                type = "down";
                getGoodsListinfo(1);
            }
        }
    }

    /**
     * Requests the given page of past goods, 10 at a time. The same call also asks for up to 10
     * current goods and 2 cards, the two card slots the header shows. The result comes back
     * through onSuccess, onError and onFinish under the tag "getGoodsListinfo".
     */
    private void getGoodsListinfo(int page) {

        reqMap = new LinkedHashMap<>();
        reqMap.put("index", "" + page);
        reqMap.put("pageSize", "10");
        reqMap.put("effectSize", "10");
        reqMap.put("cardSize", "2");
        httpRequest("getGoodsListinfo", "http://www.mall.example/imtapi/EF_iJiangYin.asmxshop/shopIndex", reqMap, true, true, true);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                mRecyclerView.scrollToPosition(0);//RecyclerView返回顶部
                mRecyclerView.smoothScrollToPosition(0);
                break;
            // Ll1 opens the second card and weekvip opens the first. vip1_Img and vip2_Img open
            // the same cards but add a "card" extra of "1" or "2".
            case R.id.Ll1:
                Intent it2 = new Intent(getActivity(), C_VIPListItemActivity.class);
                it2.putExtra("id", BuyServices.get(1).getId());
                it2.putExtra("Name", BuyServices.get(1).getMark());
                it2.putExtra("picurl", BuyServices.get(1).getPicUrl());
                it2.putExtra("Price", BuyServices.get(1).getPrice() );
                it2.putExtra("OldPrice", BuyServices.get(1).getOldPrice() );
                it2.putExtra("Brand", BuyServices.get(1).getBrand());
                it2.putExtra("Pack", BuyServices.get(1).getPark());
                it2.putExtra("AfterSale", BuyServices.get(1).getRemark());
                startActivity(it2);
                break;
            case R.id.adv1_Ll:
                if (TLJUtils.isLogin()) {
                    Intent intent = new Intent(getActivity(), MyTanbiActivity.class);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.adv2_Ll:
                if (TLJUtils.isLogin()) {
                    Intent intent = new Intent(getActivity(), CExchangeHistoryAct.class);
                    startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            case R.id.text_more:
                Intent it = new Intent(getActivity(), C_VIPListActivity.class);
                Bundle bundle = new Bundle();
                // Hands the whole card list to the list screen as a Serializable bundle entry
                // rather than as single fields.
                bundle.putSerializable("BuyServices", (Serializable) BuyServices);
                it.putExtras(bundle);
                startActivity(it);
                break;
            case R.id.weekvip:
                Intent it1 = new Intent(getActivity(), C_VIPListItemActivity.class);
                it1.putExtra("id", BuyServices.get(0).getId());
                it1.putExtra("Name", BuyServices.get(0).getMark());
                it1.putExtra("picurl", BuyServices.get(0).getPicUrl());
                it1.putExtra("Price", BuyServices.get(0).getPrice() );
                it1.putExtra("OldPrice", BuyServices.get(0).getOldPrice());
                it1.putExtra("Brand", BuyServices.get(0).getBrand());
                it1.putExtra("Pack", BuyServices.get(0).getPark());
                it1.putExtra("AfterSale", BuyServices.get(0).getRemark());
                startActivity(it1);
                break;
            case R.id.vip1_Img:
                Intent it3 = new Intent(getActivity(), C_VIPListItemActivity.class);
                it3.putExtra("id", BuyServices.get(0).getId());
                it3.putExtra("Name", BuyServices.get(0).getMark());
                it3.putExtra("picurl", BuyServices.get(0).getPicUrl());
                it3.putExtra("Price", BuyServices.get(0).getPrice());
                it3.putExtra("OldPrice", BuyServices.get(0).getOldPrice());
                it3.putExtra("Brand", BuyServices.get(0).getBrand());
                it3.putExtra("Pack", BuyServices.get(0).getPark());
                it3.putExtra("AfterSale", BuyServices.get(0).getRemark());
                it3.putExtra("card", "1");
                startActivity(it3);
                break;
            case R.id.vip2_Img:
                Intent it4 = new Intent(getActivity(), C_VIPListItemActivity.class);
                it4.putExtra("id", BuyServices.get(1).getId());
                it4.putExtra("Name", BuyServices.get(1).getMark());
                it4.putExtra("picurl", BuyServices.get(1).getPicUrl());
                it4.putExtra("Price", BuyServices.get(1).getPrice() );
                it4.putExtra("OldPrice", BuyServices.get(1).getOldPrice() );
                it4.putExtra("Brand", BuyServices.get(1).getBrand());
                it4.putExtra("Pack", BuyServices.get(1).getPark());
                it4.putExtra("AfterSale", BuyServices.get(1).getRemark());
                it4.putExtra("card", "2");
                startActivity(it4);
                break;
        }
    }

    /**
     * Used by the advert shortcuts when the user is not logged in; the target screen is opened
     * instead of the requested one.
     */
    private void toLogin() {
        Intent intent = new Intent(getActivity(), Login_Regist_Act.class);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        TLJUtils.i("ddd", "加载更多");
        type = "up";
        getGoodsListinfo(mpage);
    }

    /**
     * A which of 1 hides the fab and a which of 0 shows it. postion is used as an ordinal into the
     * Techniques enum to pick the YoYo effect, and millisecond sets the duration.
     */
    private void startViewAnimation(final int which, int millisecond, int postion, View view) {
        if (which == 1) {
            hasYingCang = true;
        } else {
            hasYingCang = false;
        }
        TLJUtils.i("ggg", "" + postion);
        Techniques technique = Techniques.values()[postion];
        YoYo.with(technique)
                .duration(millisecond)//设置执行时间
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // For a show, the fab is made visible as the animation starts so that the
                        // animation can be seen.
                        if (which == 0) {
                            fab.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // For a hide, the fab is set to GONE only at the end, after the animation
                        // has played on the still-visible view.
                        if (which != 0) {
                            fab.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        TLJUtils.i("uuu", "2_onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        TLJUtils.i("uuu", "2_onStop");
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        // Parses the body into ShoppingReBean. A statecode of "0" means success; any other value
        // shows statemsg in a toast and leaves every list and header unchanged.
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getGoodsListinfo":
                shoppingReBean = gson.fromJson(result, ShoppingReBean.class);
                if ("0".equals(shoppingReBean.getStatecode())) {
                    // All four lists are replaced from each response, including load-more pages,
                    // so later card clicks use the newest card data.
                    Adverts = shoppingReBean.getData().getAdvert();
                    BuyServices = shoppingReBean.getData().getCard();
                    ExchangeIngService = shoppingReBean.getData().getEffect();
                    ExchangedService = shoppingReBean.getData().getUnEffect();
                    // Full rebuild: all headers are removed first, so a repeated refresh never
                    // stacks duplicate headers. The footer is removed only when the new page has
                    // rows.
                    if (type.equals("down")) {
                        if (ExchangedService.size() > 0) {
                            goodsListPastFragAdapter.removeAllFooterView();
                        }
                        goodsListPastFragAdapter.removeAllHeaderView();
                        // Banner URLs are copied in Adverts order, so banner index i maps back to
                        // Adverts.get(i) in the click handler.
                        if (Adverts.size() > 0) {
                            images = new String[Adverts.size()];
                            for (int i = 0; i < Adverts.size(); i++) {
                                images[i] = Adverts.get(i).getPicUrl();
                            }
                            //设置图片集合
                            banner.setImages(Arrays.asList(images));
                            //banner设置方法全部调用完毕时最后调用
                            banner.start();
                        // Headers are added in a fixed order, adverts then cards then current
                        // goods, which is the order they appear on screen. Any header whose list
                        // is empty is left out.
                        goodsListPastFragAdapter.addHeaderView(AdvertsHeaderView);
                        }
                        if (BuyServices.size() > 0) {
                            viptext1_Tv.setText(BuyServices.get(0).getMark());
                            viptext11_Tv.setText(BuyServices.get(0).getSubtitle());
                            Glide.with(getActivity()).load(BuyServices.get(0).getPicUrl()).crossFade().into(vip1_Img);
                            text_card.setText(BuyServices.get(0).getMark());
                            // The second card is optional. When only one card arrives, its Ll1 row
                            // is hidden and only the first card's texts and image are filled.
                            if(BuyServices.size()>1){
                                viptext2_Tv.setText(BuyServices.get(1).getMark());
                                viptext21_Tv.setText(BuyServices.get(1).getSubtitle());
                                Glide.with(getActivity()).load(BuyServices.get(1).getPicUrl()).crossFade().into(vip2_Img);
                                text_card2.setText(BuyServices.get(1).getMark());
                                Ll1.setVisibility(View.VISIBLE);
                            }else{
                                Ll1.setVisibility(View.GONE);
                            }

                            goodsListPastFragAdapter.addHeaderView(BuyServicesHeaderView);
                        }
                        if (ExchangeIngService.size() > 0) {
                            // The nested list gets the current goods, and its header is shown only
                            // when there are any.
                            goodsListNowFragAdapter.setNewData(ExchangeIngService);
                            goodsListPastFragAdapter.addHeaderView(ExchangeIngServiceHeaderView);
                        }
                        // Replaces the past-goods rows even when the list is empty, which clears
                        // the rows of any earlier load.
                        goodsListPastFragAdapter.setNewData(ExchangedService);
                    } else {
                        // Append mode: an empty page ends load-more and shows the reusable footer.
                        // A non-empty page is appended, the loading state is closed and the page
                        // index advances, for example from 2 to 3.
                        if (ExchangedService.size() == 0) {
                            goodsListPastFragAdapter.loadMoreEnd(true);
                            if (notLoadingView == null) {
                                notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                            }
                            goodsListPastFragAdapter.addFooterView(notLoadingView);
                        } else {
                            goodsListPastFragAdapter.loadMoreEnd(false);
                            goodsListPastFragAdapter.addData(ExchangedService);//添加数据
                            goodsListPastFragAdapter.loadMoreComplete();//结束加载更多
                            mpage++;
                        }
                    }
                    // When no past-goods rows exist after either path, the empty view is shown in
                    // the main list.
                    if (goodsListPastFragAdapter.getData().size() == 0) {
                        goodsListPastFragAdapter.setEmptyView(emptyView);
                    }
                } else {
                    Toast.makeText(getActivity(), shoppingReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest) {
            case "getGoodsListinfo":
                // The request's progress dialog is closed here and again in onFinish, guarded by
                // isShowing so a second dismiss does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On failure, load-more is ended and the end footer is shown; any exception from
                // these steps is swallowed so the callback always returns normally.
                try {
                    goodsListPastFragAdapter.loadMoreEnd(true);
                    if (notLoadingView == null) {
                        notLoadingView = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    }
                    goodsListPastFragAdapter.addFooterView(notLoadingView);
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onFinish(String errorMsg, String whichRequest) {
        super.onFinish(errorMsg, whichRequest);
        switch (whichRequest) {
            case "getGoodsListinfo":
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
