// Stand-in for the maker's yyhttplibrary (not available): the app only declares a field of this type.
package com.youyi.yyhttplibrary.Bean;

public class AppInfoBean {
}
