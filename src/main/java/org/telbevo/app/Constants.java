/*
 * Holds a base64 public key string and four subscription product ids: monthly, three-month,
 * six-month and yearly. getSkuList returns the ids as a new list in that order.
 */
package org.telbevo.app;

import java.util.ArrayList;
import java.util.List;

public class Constants {

public static final String base64EncodedPublicKey="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5rQEv0xfpLxJ2OPHAZlD9D33Yu9rrpF32vv25d6ZE4P13ShQOvk75KIp/bgsfc2IQ4peNJK2+mmG8vkWKagsgSdUWCssbQ/nJjP2XBFQHrbsCVbRHePXdrPfCAJBMlmrXZaSf9R1uLvQiDlUk1PpRgh9VxBMCZpVteUsJEuMnKww3vzKxS2dlrVmClnfNAG7HebyBTkIMfD0Yngjz/fWSEFCAVj907D0qetzMgdmc9qK8DJNGLQPo646necpNQoW9gkgMVwzZnIZBWZmINIzaAEstGet/5yJOJ0jCco75oWq2ZDQyHlgRWav/nWCsRwVuOOcW2RnpkmiDfE54CONjQIDAQAB";

//Aylık,3,6 ay yıllık
public static final String SKU_DELAROY_MONTHLY = "aylik";
public static final String SKU_DELAROY_THREEMONTH = "ucaylik";
public static final String SKU_DELAROY_SIXMONTH = "altiaylik";
public static final String SKU_DELAROY_YEARLY = "yillik";

//Abonelik ürün kimliklerinin listesi
public static List<String> getSkuList(){
    // A new ArrayList is built on each call, so a caller can change its copy without affecting
    // other callers.
    List<String> skuList = new ArrayList<>();
    skuList.add(SKU_DELAROY_MONTHLY);
    skuList.add(SKU_DELAROY_THREEMONTH);
    skuList.add(SKU_DELAROY_SIXMONTH);
    skuList.add(SKU_DELAROY_YEARLY);

    return skuList;
}

}
