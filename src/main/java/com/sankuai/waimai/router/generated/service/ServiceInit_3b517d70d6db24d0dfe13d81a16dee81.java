/*
 * Adds the page-path initializer to ServiceLoader under the IPageAnnotationInit key, by class name
 * and Class object.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IPageAnnotationInit;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_3b517d70d6db24d0dfe13d81a16dee81 {
  public static void init() {
    // The class literal makes the compiler check that the class exists, unlike the name string
    // beside it.
    ServiceLoader.put(IPageAnnotationInit.class,"com.sankuai.waimai.router.generated.PageAnnotationInit_fe12c2edfcab8edea34f7290df143488",com.sankuai.waimai.router.generated.PageAnnotationInit_fe12c2edfcab8edea34f7290df143488.class, false);
  }
}
