// Stand-in for the maker's yyviewsdklibrary (not available): names the maker's signing certificate for YYSDK.isRightSign.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    rensalia
}
