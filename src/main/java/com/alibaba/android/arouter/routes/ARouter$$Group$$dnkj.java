package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The ARouter group "dnkj" that ARouter$$Root$$app names. It would hold the farm detail screen the
 * UI kit's farm card opens (FarmImRoleInfo.IM_ROUNT_FARM_DETAIL_PATH); no screen of this app
 * carries an ARouter route, so the group holds none.
 */
public class ARouter$$Group$$dnkj implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
  }
}
