// Replacement of NoHttp's rest.Response, written from the app's calls: the app only names the
// type (update/HttpListener); no request API of NoHttp's rest package is called.
package com.yanzhenjie.nohttp.rest;

public interface Response<T> {
}
