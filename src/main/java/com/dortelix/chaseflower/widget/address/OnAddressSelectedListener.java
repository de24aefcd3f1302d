package com.dortelix.chaseflower.widget.address;

import com.dortelix.chaseflower.util.db.City;

/**
 * Address selection callbacks. Each of the two selection methods receives the province, city and
 * county together, and completion is reported separately.
 */
public interface OnAddressSelectedListener {
	/**
	 *
	 * @param selectProvince 省
	 * @param selectCity 市
	 * @param selectCounty 县
	 */
	public void onAddressSelected(City selectProvince, City selectCity,
								  City selectCounty);

    /**
     *
     * @param selectProvince 省
     * @param selectCity 市
     * @param selectCounty 县
     */
	public void onSelectCity(City selectProvince, City selectCity,
                             City selectCounty);

    public void onAddressSelectedComplete(boolean success);
}
