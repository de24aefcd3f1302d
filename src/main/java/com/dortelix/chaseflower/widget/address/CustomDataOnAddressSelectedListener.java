package com.dortelix.chaseflower.widget.address;

import com.dortelix.chaseflower.util.db.City;

/**
 * Selection events from the address selector. The init callbacks give the host a province or city
 * id so it can supply the next level's list.
 */
public interface CustomDataOnAddressSelectedListener {

	/**
	 * 一次选择完成的回调
	 *
	 * @param selectProvince 省
	 * @param selectCity 市
	 * @param selectCounty 县
	 */
	public void onAddressSelected(City selectProvince, City selectCity,
								  City selectCounty);

	public void onAddressInitCityResource(int provinceId);

	public void onAddressInitCountyResource(int cityId);

    public void onAddressSelectedComplete(boolean success);
}
