// Stand-in for the maker's yypermissionlibrary (not available): answer of a runtime-permission request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isAgree, String msg);
}
