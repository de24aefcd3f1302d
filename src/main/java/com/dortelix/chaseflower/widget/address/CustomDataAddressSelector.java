/*
 * Builds and drives a three-level province, city and county picker inside an inflated view, with a
 * tab row, a sliding indicator and one ListView whose adapter is swapped per level. Provinces are
 * read from DBManager at construction. Picking a province or city asks the
 * CustomDataOnAddressSelectedListener to load the next level, and that list comes back through
 * retrieveCitiesWith or retrieveCountiesWith, which route it through the Handler. The handler
 * stores the list, switches tab and adapter, and refreshes the tabs, progress bar and indicator.
 * The click handlers, adapters and callbacks share tabIndex, the three lists and the three index
 * fields, and callbackInternal reports a finished choice.
 */
package com.dortelix.chaseflower.widget.address;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;

import java.util.List;

public class CustomDataAddressSelector implements AdapterView.OnItemClickListener
{

    /**
     * Message codes for the handler; each message carries a List<City> for one level in msg.obj.
     */
    private static final int    WHAT_PROVINCES_PROVIDED = 0;
    private static final int    WHAT_CITIES_PROVIDED    = 1;
    private static final int    WHAT_COUNTIES_PROVIDED  = 2;
    /**
     * Label modes passed to the constructor. They pick which placeholder strings the city and
     * county tabs show after a higher-level choice, and whether list rows tint the chosen entry
     * with a second color.
     */
    public static final  int    SHOW_AREA_NAME_TYPE     = 1000;
    public static final  int    SHOW_LAB_CHOOSE_TYPE    = 1001;
    /**
     * Tab positions. updateTabTextColor compares tabIndex against the literals 0, 1 and 2, so
     * these values must stay in step with it.
     */
    private static final int    INDEX_TAB_PROVINCE      = 0;
    private static final int    INDEX_TAB_CITY          = 1;
    private static final int    INDEX_TAB_COUNTY        = 2;
    /**
     * Marks a level with nothing chosen. callbackInternal, the refresh methods and the adapters'
     * isSelected tests all skip an index equal to it.
     */
    private static final int    INDEX_INVALID           = -1;
    private              View   view;
    /**
     * Level whose list the ListView currently shows. The handler sets it when a non-empty list
     * arrives, and the tab click listeners set it too.
     */
    private              int    tabIndex                = INDEX_TAB_PROVINCE;
    /**
     * Rows chosen inside provinces, cities and counties. An index only means something against the
     * list currently stored for its level, so each one is reset to INDEX_INVALID whenever a higher
     * level changes and that list is cleared.
     */
    private              int    provinceIndex           = INDEX_INVALID;
    private              int    cityIndex               = INDEX_INVALID;
    private              int    countyIndex             = INDEX_INVALID;
    private OnDialogCloseListener dialogCloseListener;

    private ProgressBar                           progressBar;
    private View                                  indicator;
    private TextView                              textViewProvince;
    private TextView                              textViewCity;
    private TextView                              textViewCounty;
    /**
     * Public copies of the last tapped or restored rows, reported to
     * onSelectorAreaPositionListener. Unlike the index fields they are not reset when a level is
     * cleared, and getSelectedArea can leave them one lower than cityIndex and countyIndex.
     */
    public  int                                   provincePostion;
    public  int                                   cityPosition;
    public  int                                   countyPosition;
    private ListView                              listView;
    private List<City>                            provinces;
    private List<City>                            cities;
    private List<City>                            counties;
    private ProvinceAdapter                       provinceAdapter;
    private CityAdapter                           cityAdapter;
    private CountyAdapter                         countyAdapter;
    private Context                               context;
    private LinearLayout                          layout_tab;
    /**
     * Color resource ids, not color values. updateTabTextColor resolves them through getColor, and
     * tab coloring is skipped while either one is still 0.
     */
    private int                                   selectedColor;
    private int                                   unSelectedColor;
    private TextView                              tv_remark;
    private onSelectorAreaPositionListener        selectorAreaPositionListener;
    private CustomDataOnAddressSelectedListener   listener;
    /**
     * Read by initViews, onItemClick and the adapters to choose placeholder text and row colors.
     */
    private int                                   textLabType             = SHOW_AREA_NAME_TYPE;
    /**
     * When true, getSelectedArea stores the restored city index one past the city's position in
     * the database list.
     */
    private boolean                               cityCanAllChoose        = true;
    private final LayoutInflater                  inflater;
    /**
     * Created without an explicit Looper, so the constructor must run on a thread that has one.
     * sendMessage queues each list, so the list is handled after the calling method returns, not
     * inside it.
     */
    private Handler                               handler                 = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case WHAT_PROVINCES_PROVIDED:
                    // A province list never changes the tab; it is only installed on the province
                    // adapter.
                    provinces = (List<City>) msg.obj;
                    provinceAdapter.notifyDataSetChanged();
                    listView.setAdapter(provinceAdapter);
                    break;
                case WHAT_CITIES_PROVIDED:
                    cities = (List<City>) msg.obj;
                    cityAdapter.notifyDataSetChanged();
                    // An empty city list keeps the province tab and adapter and finishes the
                    // choice at once. callbackInternal then reports the province with a null city
                    // and county, because cityIndex is still INVALID and counties was cleared by
                    // the province tap.
                    if (Lists.notEmpty(cities))
                    {
                        listView.setAdapter(cityAdapter);
                        tabIndex = INDEX_TAB_CITY;
                        refreshCitySelection();
                    }
                    else
                    {
                        //没有市级选择的情况下，直接完成选择
                        callbackInternal();
                    }
                    break;
                case WHAT_COUNTIES_PROVIDED:
                    counties = (List<City>) msg.obj;
                    countyAdapter.notifyDataSetChanged();
                    // Same as the city case: an empty county list leaves the city tab active and
                    // reports the province and city with a null county.
                    if (Lists.notEmpty(counties))
                    {
                        listView.setAdapter(countyAdapter);
                        tabIndex = INDEX_TAB_COUNTY;
                        refreshCountySelection();
                    }
                    else
                    {
                        //没有县级选择的情况下，直接完成选择
                        callbackInternal();
                    }
                    break;
            }
            // Runs after every message, so tab visibility, the progress bar and the indicator
            // always match the list just stored.
            updateTabsVisibility();
            updateProgressVisibility();
            updateIndicator();

            return true;
        }
    });

    /**
     * Shorthand that sets cityCanAllChoose to false, overriding the field's default of true.
     */
    public CustomDataAddressSelector(Context context, int textLabType)
    {
        this(context, textLabType, false);
    }

    /**
     * initViews must run before retrieveProvinces, which touches the progress bar at once. The
     * province list itself is installed only after the constructor returns, when the handler
     * processes the queued message.
     */
    public CustomDataAddressSelector(Context context, int textLabType, boolean cityCanAllChoose)
    {
        this.context = context;
        this.textLabType = textLabType;
        this.cityCanAllChoose = cityCanAllChoose;
        inflater = LayoutInflater.from(context);
        initViews();
        initAdapters();
        retrieveProvinces();
    }

    private void initViews()
    {
        // Inflated with a null parent, so the root gets no layout params from a container; callers
        // place it through getView.
        view = inflater.inflate(R.layout.custom_address_selector, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(R.id.listView);
        indicator = view.findViewById(R.id.indicator);
        layout_tab = (LinearLayout) view.findViewById(R.id.layout_tab);
        textViewProvince = (TextView) view.findViewById(R.id.textViewProvince);
        textViewCity = (TextView) view.findViewById(R.id.textViewCity);
        textViewCounty = (TextView) view.findViewById(R.id.textViewCounty);
        tv_remark = (TextView) view.findViewById(R.id.tv_remark);

        textViewProvince.setOnClickListener(new OnProvinceTabClickListener());
        textViewCity.setOnClickListener(new OnCityTabClickListener());
        textViewCounty.setOnClickListener(new onCountyTabClickListener());

        listView.setOnItemClickListener(this);
        // Both label modes show the same placeholder on the province tab at start.
        switch (textLabType)
        {
            case SHOW_AREA_NAME_TYPE:
                textViewProvince.setText(context.getResources().getString(R.string.please_select));
                break;
            case SHOW_LAB_CHOOSE_TYPE:
                textViewProvince.setText(context.getResources().getString(R.string.please_select));
                break;
        }
        // Moves the indicator under the province tab once the posted runnable runs, since tabIndex
        // starts at the province level.
        updateIndicator();
    }

    /**
     * Takes effect on the next updateTabsVisibility call, not immediately; the same holds for the
     * unselected color.
     */
    public void setTextSelectedColor(int selectedColor)
    {
        this.selectedColor = selectedColor;
    }

    public void setTextUnSelectedColor(int unSelectedColor)
    {
        this.unSelectedColor = unSelectedColor;
    }

    public void setTextSize(float textSize)
    {
        textViewProvince.setTextSize(textSize);
        textViewCity.setTextSize(textSize);
        textViewCounty.setTextSize(textSize);
    }

    /**
     * Takes a color resource id, resolved through Resources.getColor, not a packed ARGB value; the
     * int overload below works the same way.
     */
    public void setBackgroundColor(int color)
    {
        layout_tab.setBackgroundColor(context.getResources().getColor(color));
    }

    public void setIndicatorBackgroundColor(int color)
    {
        indicator.setBackgroundColor(context.getResources().getColor(color));
    }

    /**
     * Accepts a string in the format Color.parseColor understands. An unparsable string throws
     * IllegalArgumentException.
     */
    public void setIndicatorBackgroundColor(String color)
    {
        indicator.setBackgroundColor(Color.parseColor(color));
    }

    private void initAdapters()
    {
        provinceAdapter = new ProvinceAdapter();
        cityAdapter = new CityAdapter();
        countyAdapter = new CountyAdapter();
    }

    /**
     * Posted to the view, not run at once, so the tab's X and measured width are read from the
     * message queue after the current layout pass can finish. Before layout those values can still
     * be zero.
     */
    private void updateIndicator()
    {
        view.post(new Runnable()
        {
            @Override
            public void run()
            {
                switch (tabIndex)
                {
                    case INDEX_TAB_PROVINCE:
                        buildIndicatorAnimatorTowards(textViewProvince).start();
                        break;
                    case INDEX_TAB_CITY:
                        buildIndicatorAnimatorTowards(textViewCity).start();
                        break;
                    case INDEX_TAB_COUNTY:
                        buildIndicatorAnimatorTowards(textViewCounty).start();
                        break;
                }
            }
        });
    }

    /**
     * Slides the indicator so its centre lines up with the tab's centre, and animates its layout
     * width toward its measured width, both on one FastOutSlowIn curve. Example: tab X 100, tab
     * width 120 and indicator width 40 give a target X of 100 + (60 - 20) = 140. Integer division
     * drops the half pixel for odd widths.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView tab)
    {
        ObjectAnimator zoom = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(),
                tab.getX() + (tab.getMeasuredWidth() / 2 - indicator.getMeasuredWidth() / 2));

        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Writes each animated value back into the layout params and re-applies them, so the view
        // is laid out again on every frame.
        ValueAnimator alpha = ValueAnimator.ofInt(params.width, indicator.getMeasuredWidth());
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        // Both animators share the set's interpolator and start together.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(zoom, alpha);

        return set;
    }

    /**
     * A tab is shown only when its level's list has entries. The active tab is disabled, so
     * tapping it again does nothing.
     */
    private void updateTabsVisibility()
    {
        textViewProvince.setVisibility(Lists.notEmpty(provinces) ? View.VISIBLE : View.GONE);
        textViewCity.setVisibility(Lists.notEmpty(cities) ? View.VISIBLE : View.GONE);
        textViewCounty.setVisibility(Lists.notEmpty(counties) ? View.VISIBLE : View.GONE);

        textViewProvince.setEnabled(!(tabIndex == INDEX_TAB_PROVINCE));
        textViewCity.setEnabled(!(tabIndex == INDEX_TAB_CITY));
        textViewCounty.setEnabled(!(tabIndex == INDEX_TAB_COUNTY));

        // Both colors must be set through the setters before tabs get colored; while either is 0,
        // the layout's own colors stay.
        if (selectedColor != 0 && unSelectedColor != 0)
        {
            updateTabTextColor();
        }
    }

    private void updateTabTextColor()
    {
        // The active tab gets selectedColor in bold and the others get unSelectedColor in normal
        // weight. The literals match INDEX_TAB_PROVINCE, INDEX_TAB_CITY and INDEX_TAB_COUNTY.
        if (tabIndex != 0)
        {
            textViewProvince.setTextColor(context.getResources().getColor(unSelectedColor));
            textViewProvince.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        else
        {
            textViewProvince.setTextColor(context.getResources().getColor(selectedColor));
            textViewProvince.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (tabIndex != 1)
        {
            textViewCity.setTextColor(context.getResources().getColor(unSelectedColor));
            textViewCity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        else
        {
            textViewCity.setTextColor(context.getResources().getColor(selectedColor));
            textViewCity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (tabIndex != 2)
        {
            textViewCounty.setTextColor(context.getResources().getColor(unSelectedColor));
            textViewCounty.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        else
        {
            textViewCounty.setTextColor(context.getResources().getColor(selectedColor));
            textViewCounty.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    //恢复到初始状态
    public void initSelector()
    {
        // Returns to the province tab with nothing chosen. Provinces must already be loaded,
        // because the entry at provincePostion is read to clear its select flag.
        tv_remark.setVisibility(View.VISIBLE);
        tabIndex = INDEX_TAB_PROVINCE;
        provinces.get(provincePostion).setSelect(false);
        provinceIndex = INDEX_INVALID;
        cityIndex = INDEX_INVALID;
        countyIndex = INDEX_INVALID;
        listView.setAdapter(provinceAdapter);
        // Only hides the lower tabs. cities and counties keep their lists, so the next
        // updateTabsVisibility call can show those tabs again.
        textViewCity.setVisibility(View.GONE);
        textViewCounty.setVisibility(View.GONE);
        textViewProvince.setText(context.getResources().getString(R.string.please_select));
        // Started directly instead of through updateIndicator, so it uses the tab's current
        // position with no posting delay.
        buildIndicatorAnimatorTowards(textViewProvince).start();
    }

    /**
     * Each refresh method scrolls the list to the stored row of its level when switching back to
     * that tab. Nothing happens while the level has no choice.
     */
    private void refreshProvinceSelection()
    {
        if (provinceIndex != INDEX_INVALID)
        {
            listView.setSelection(provinceIndex);
        }
    }

    private void refreshCitySelection()
    {
        if (cityIndex != INDEX_INVALID)
        {
            listView.setSelection(cityIndex);
        }
    }

    private void refreshCountySelection()
    {
        if (countyIndex != INDEX_INVALID)
        {
            listView.setSelection(countyIndex);
        }
    }

    /**
     * Handles a row tap on the active level. Province and city taps record the choice, reset the
     * lower levels and ask the listener to load the next level. The tab itself switches later, in
     * the handler, when that list arrives. A county tap completes the choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The remark text is hidden once anything is picked, and only initSelector shows it again.
        tv_remark.setVisibility(View.GONE);
        // Animates toward the tab that is still active. The handler calls updateIndicator again
        // once the next list arrives and tabIndex changes.
        updateIndicator();
        City selectProvinceItem;
        switch (tabIndex)
        {
            case INDEX_TAB_PROVINCE:
                selectProvinceItem = provinceAdapter.getItem(position);
                provincePostion = position;
                textViewProvince.setText(selectProvinceItem.getShortname());
                switch (textLabType)
                {
                    case SHOW_AREA_NAME_TYPE:
                        textViewCity.setText(context.getResources().getString(R.string.city_str));
                        textViewCounty.setText(context.getResources().getString(R.string.area_str));
                        break;
                    case SHOW_LAB_CHOOSE_TYPE:
                        textViewCity.setText(context.getResources().getString(R.string.please_select));
                        textViewCounty.setText(context.getResources().getString(R.string.please_select));
                        break;
                }
                // Requests cities before clearing the old ones. A listener that answers at once
                // through retrieveCitiesWith only queues a message, so the new list is stored
                // after the clearing below and is not wiped by it.
                callbackSelectProvince(selectProvinceItem.getId());

                cities = null;
                counties = null;
                cityAdapter.notifyDataSetChanged();
                countyAdapter.notifyDataSetChanged();
                // Set before provinceAdapter.notifyDataSetChanged, so the redraw marks the tapped
                // row.
                provinceIndex = position;
                cityIndex = INDEX_INVALID;
                countyIndex = INDEX_INVALID;
                provinceAdapter.notifyDataSetChanged();
                // Tells the listener the choice is not complete yet; only getSelectedArea passes
                // true.
                callbackInternalComplete(false);
                break;
            case INDEX_TAB_CITY:
                City selectCityItem = cityAdapter.getItem(position);
                cityPosition = position;
                textViewCity.setText(selectCityItem.getShortname());
                switch (textLabType)
                {
                    case SHOW_AREA_NAME_TYPE:
                        textViewCounty.setText(context.getResources().getString(R.string.area_str));
                        break;
                    case SHOW_LAB_CHOOSE_TYPE:
                        textViewCounty.setText(context.getResources().getString(R.string.please_select));
                        break;
                }
                // Same request-then-clear order as the province case, applied to counties only;
                // the province choice and the city list stay.
                callbackSelectCity(selectCityItem.getId());

                counties = null;
                countyAdapter.notifyDataSetChanged();
                cityIndex = position;
                countyIndex = INDEX_INVALID;
                cityAdapter.notifyDataSetChanged();
                callbackInternalComplete(false);
                break;
            case INDEX_TAB_COUNTY:
                City selectCountyItem = countyAdapter.getItem(position);
                countyPosition = position;
                textViewCounty.setText(selectCountyItem.getShortname());
                // Set before the redraw so the tapped county row gets its marker.
                countyIndex = position;
                countyAdapter.notifyDataSetChanged();
                // Reports the three City objects at their stored indices, then the raw positions
                // to the position listener when one is set.
                callbackInternal();
                if (selectorAreaPositionListener != null)
                {
                    selectorAreaPositionListener.selectorAreaPosition(provincePostion, cityPosition, countyPosition);
                }
                break;
        }
    }

    /**
     * Reads all provinces synchronously from the database on the calling thread and passes the
     * list to the handler, which installs it later.
     */
    private void retrieveProvinces()
    {
        progressBar.setVisibility(View.VISIBLE);
        //从数据库取数据
        List<City> list = DBManager.getInstance(context).getAllProvince();
        handler.sendMessage(Message.obtain(handler, WHAT_PROVINCES_PROVIDED, list));
    }

    /**
     * Database-backed path for cities. The id is turned into a string for the query, and the
     * result goes through the same handler path as lists the listener supplies;
     * retrieveCountiesWith below does the same for counties.
     */
    public void retrieveCitiesWith(int provinceId)
    {
        progressBar.setVisibility(View.VISIBLE);
        //从数据库取数据
        List<City> list = DBManager.getInstance(context).searchCityByProvinceId(provinceId + "");
        handler.sendMessage(Message.obtain(handler, WHAT_CITIES_PROVIDED, list));
    }

    public void retrieveCountiesWith(int cityId)
    {
        progressBar.setVisibility(View.VISIBLE);
        //从数据库取数据
        List<City> list = DBManager.getInstance(context).searchCountyByCityId(cityId + "");
        handler.sendMessage(Message.obtain(handler, WHAT_COUNTIES_PROVIDED, list));
    }

    //直接赋值调用
    public void retrieveCitiesWith(List<City> list)
    {
        // Lets the listener hand in a list it already holds. Unlike the id-based methods it does
        // not show the progress bar, because callbackSelectProvince already showed it before the
        // request.
        handler.sendMessage(Message.obtain(handler, WHAT_CITIES_PROVIDED, list));
    }

    //直接赋值调用
    public void retrieveCountiesWith(List<City> list)
    {
        // Counterpart for counties, following the same path as the city list above.
        handler.sendMessage(Message.obtain(handler, WHAT_COUNTIES_PROVIDED, list));
    }

    /**
     * Builds the result from the current lists and indices. A level is null when its list is null
     * or its index is INVALID. Example: after a province tap whose city list came back empty,
     * cityIndex is INVALID, so the listener receives the province, null and null.
     */
    public void callbackInternal()
    {
        if (listener != null)
        {
            City province = null;
            City city = null;
            City county = null;
            // Each index is used against the list now stored for its level, which is why lower
            // indices are reset whenever a higher list changes.
            if (provinces != null && provinceIndex != INDEX_INVALID)
            {
                province = provinces.get(provinceIndex);
            }

            if (cities != null && cityIndex != INDEX_INVALID)
            {
                city = cities.get(cityIndex);
            }

            if (counties != null && countyIndex != INDEX_INVALID)
            {
                county = counties.get(countyIndex);
            }
            listener.onAddressSelected(province, city, county);
        }
    }

    /**
     * Forwards only the completion flag. onItemClick passes false after province and city taps.
     */
    private void callbackInternalComplete(boolean compeleted)
    {
        if (listener != null)
        {
            listener.onAddressSelectedComplete(compeleted);
        }
    }

    /**
     * Asks the listener to load cities for the province id. Without a listener no request is made,
     * and the progress bar is left as it was; callbackSelectCity does the same for counties.
     */
    private void callbackSelectProvince(int pId)
    {
        if (listener != null)
        {
            progressBar.setVisibility(View.VISIBLE);
            listener.onAddressInitCityResource(pId);
        }
    }

    private void callbackSelectCity(int cId)
    {
        if (listener != null)
        {
            progressBar.setVisibility(View.VISIBLE);
            listener.onAddressInitCountyResource(cId);
        }
    }

    /**
     * Needs an adapter already set on the list. The spinner hides as soon as the shown level has
     * at least one row, so after an empty city list it hides because the province adapter is still
     * shown.
     */
    private void updateProgressVisibility()
    {
        final int count = listView.getAdapter().getCount();
        progressBar.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public View getView()
    {
        return view;
    }

    public CustomDataOnAddressSelectedListener getOnAddressSelectedListener()
    {
        return listener;
    }

    public void setCustomDataOnAddressSelectedListener(CustomDataOnAddressSelectedListener listener)
    {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener dialogCloseListener)
    {
        this.dialogCloseListener = dialogCloseListener;
    }

    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener)
    {
        this.selectorAreaPositionListener = listener;
    }

    /**
     * Restores a saved choice from id strings by searching fresh database lists, then sets labels,
     * indices and listener requests as a tap would, without switching tabs. An empty pId skips the
     * province step. A cId that is empty or "0" skips the city step. The county step runs when aId
     * is non-empty and cId is not "0".
     */
    public void getSelectedArea(String pId, String cId, String aId)
    {
        City province = null;
        City city = null;
        City county = null;
        if (!TextUtils.isEmpty(pId))
        {
            if (tv_remark != null)
            {
                tv_remark.setVisibility(View.GONE);
            }
            // The position found in this database list is later used as an index into the
            // provinces field, so the two lists must share one order.
            List<City> list = DBManager.getInstance(context).getAllProvince();
            for (int i = 0; i < list.size(); i++)
            {
                if (TextUtils.equals(pId, list.get(i).getId() + ""))
                {
                    province = list.get(i);
                    provincePostion = i;
                    break;
                }
            }
            if (province != null)
            {
                textViewProvince.setText(province.getShortname());
                // Asks the listener for cities just as a province tap would; any list it supplies
                // is queued and stored after this method returns.
                callbackSelectProvince(province.getId());
                cities = null;
                counties = null;
                cityAdapter.notifyDataSetChanged();
                countyAdapter.notifyDataSetChanged();
                provinceIndex = provincePostion;
                cityIndex = INDEX_INVALID;
                countyIndex = INDEX_INVALID;
                provinceAdapter.notifyDataSetChanged();
            }
        }

        // A city id of "0" counts as no city.
        if (!TextUtils.isEmpty(cId) && !TextUtils.equals(cId, "0"))
        {
            List<City> list = DBManager.getInstance(context).searchCityByProvinceId(pId + "");
            for (int i = 0; i < list.size(); i++)
            {
                if (TextUtils.equals(cId, list.get(i).getId() + ""))
                {
                    city = list.get(i);
                    cityPosition = i;
                    break;
                }
            }
            if (city != null)
            {
                textViewCity.setText(city.getShortname());
                Log.d("数据", "城市=" + city.getShortname());
                callbackSelectCity(city.getId());
                counties = null;
                countyAdapter.notifyDataSetChanged();
                // With cityCanAllChoose the stored index is one past the database position: a city
                // found at i = 2 gives cityIndex 3 while cityPosition stays 2. Without it, both
                // are 2.
                cityIndex = cityPosition >= 0 && cityCanAllChoose ? cityPosition + 1 : cityPosition;
                countyIndex = INDEX_INVALID;
                cityAdapter.notifyDataSetChanged();
            }
        }
        if (!TextUtils.isEmpty(aId) && !TextUtils.equals(cId, "0"))
        {
            List<City> list = DBManager.getInstance(context).searchCountyByCityId(cId + "");
            // The loop has no break, so if several entries share aId the last one found wins.
            for (int i = 0; i < list.size(); i++)
            {
                if (TextUtils.equals(aId, list.get(i).getId() + ""))
                {
                    county = list.get(i);
                    countyPosition = i;
                }
            }
            if (county != null)
            {
                textViewCounty.setText(county.getShortname());
                Log.e("数据", "乡镇=" + county.getShortname());
                // The county index is always shifted by one: a county found at i = 4 gives
                // countyIndex 5 while countyPosition stays 4.
                countyIndex = countyPosition >= 0 ? countyPosition + 1 : countyPosition;
                countyAdapter.notifyDataSetChanged();
            }
        }
        // Sent even when no id matched, so the listener always gets the completed signal here.
        callbackInternalComplete(true);
    }

    /**
     * Tab listeners only swap the adapter and restore the stored row; they reload nothing, so each
     * tab shows the list last delivered for its level. A tab can only be tapped while it is
     * visible and not active.
     */
    class OnProvinceTabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            tabIndex = INDEX_TAB_PROVINCE;
            listView.setAdapter(provinceAdapter);
            refreshProvinceSelection();
            updateTabsVisibility();
            updateIndicator();
        }
    }

    class OnCityTabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            tabIndex = INDEX_TAB_CITY;
            listView.setAdapter(cityAdapter);
            refreshCitySelection();
            updateTabsVisibility();
            updateIndicator();
        }
    }

    class onCountyTabClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            tabIndex = INDEX_TAB_COUNTY;
            listView.setAdapter(countyAdapter);
            refreshCountySelection();
            updateTabsVisibility();
            updateIndicator();
        }
    }

    /**
     * The adapters read the outer lists and indices directly, so changing those fields and then
     * calling notifyDataSetChanged is how rows get refreshed.
     */
    class ProvinceAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // A null list counts as zero rows, which is how clearing cities or counties empties
            // their lists.
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public City getItem(int position)
        {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            // Row views are recycled: a new row is inflated and its Holder stored in the tag,
            // while a reused row takes its Holder back from the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                holder.imageViewCheckMark = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
                holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder) convertView.getTag();
            }

            City province = getItem(position);
            holder.textView.setText(province.getShortname());

            // A row counts as selected when its id equals the id of the entry at provinceIndex, so
            // matching is by id, not by position.
            boolean isSelected = provinceIndex != INDEX_INVALID && provinces.get(provinceIndex).getId() == province.getId();
            holder.textView.setEnabled(!isSelected);
            holder.iv_selected.setVisibility(!isSelected ? View.GONE : View.VISIBLE);
            // In SHOW_AREA_NAME_TYPE every row uses one color and only the marker shows the
            // choice. In SHOW_LAB_CHOOSE_TYPE the chosen row also switches to a second color.
            switch (textLabType)
            {
                case SHOW_AREA_NAME_TYPE:
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_g1));
                    break;
                case SHOW_LAB_CHOOSE_TYPE:
                    holder.textView.setTextColor(isSelected ? ContextCompat.getColor(context, R.color.color_c1) : ContextCompat.getColor(
                            context, R.color.color_g1));
                    break;
            }

            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only once per inflated row.
         */
        class Holder
        {
            TextView  textView;
            ImageView imageViewCheckMark;
            ImageView iv_selected;
        }
    }

    /**
     * Mirrors ProvinceAdapter, over cities and cityIndex.
     */
    class CityAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public City getItem(int position)
        {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                holder.imageViewCheckMark = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
                holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder) convertView.getTag();
            }

            City city = getItem(position);
            holder.textView.setText(city.getShortname());
            // Tests the row against the entry at cityIndex. After getSelectedArea with
            // cityCanAllChoose, that is the shifted index.
            boolean isSelected = cityIndex != INDEX_INVALID && cities.get(cityIndex).getId() == city.getId();
            holder.textView.setEnabled(!isSelected);
            holder.iv_selected.setVisibility(!isSelected ? View.GONE : View.VISIBLE);

            switch (textLabType)
            {
                case SHOW_AREA_NAME_TYPE:
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_g1));
                    break;
                case SHOW_LAB_CHOOSE_TYPE:
                    holder.textView.setTextColor(isSelected ? ContextCompat.getColor(context, R.color.color_c1) : ContextCompat.getColor(
                            context, R.color.color_g1));
                    break;
            }
            return convertView;
        }

        class Holder
        {
            TextView  textView;
            ImageView imageViewCheckMark;
            ImageView iv_selected;
        }
    }

    /**
     * Mirrors ProvinceAdapter, over counties and countyIndex.
     */
    class CountyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return counties == null ? 0 : counties.size();
        }

        @Override
        public City getItem(int position)
        {
            return counties.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Holder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                holder.imageViewCheckMark = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
                holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder) convertView.getTag();
            }

            City county = getItem(position);
            holder.textView.setText(county.getShortname());
            // Same id-based test as the other adapters, against the entry at countyIndex.
            boolean isSelected = countyIndex != INDEX_INVALID && counties.get(countyIndex).getId() == county.getId();
            holder.textView.setEnabled(!isSelected);
            holder.iv_selected.setVisibility(!isSelected ? View.GONE : View.VISIBLE);
            switch (textLabType)
            {
                case SHOW_AREA_NAME_TYPE:
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_g1));
                    break;
                case SHOW_LAB_CHOOSE_TYPE:
                    holder.textView.setTextColor(isSelected ? ContextCompat.getColor(context, R.color.color_c1) : ContextCompat.getColor(
                            context, R.color.color_g1));
                    break;
            }
            return convertView;
        }

        class Holder
        {
            TextView  textView;
            ImageView imageViewCheckMark;
            ImageView iv_selected;
        }
    }

    /**
     * Callback type stored by setOnDialogCloseListener.
     */
    public interface OnDialogCloseListener
    {
        void dialogclose();
    }

    /**
     * Receives provincePostion, cityPosition and countyPosition after a county row is tapped.
     */
    public interface onSelectorAreaPositionListener
    {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition);
    }

}
