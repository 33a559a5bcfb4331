/*
 * Shows a three-column province, city and district dialog built from the area.json asset. The
 * constructor parses the asset once into three parallel lists indexed by province, then city, then
 * district, so the same indices select across all of them. show() fills the province column, and
 * onValueChange refills the dependent columns whenever the province or the city changes.
 * Confirming dismisses the dialog and hands the three selected indices, together with this picker,
 * to AreaPickListener, which reads the lists through the package-private getters.
 */
package com.syrinor.starcard.business.loan.identity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.contrarywind.interfaces.IPickerViewData;
import com.syrinor.starcard.R;
import com.syrinor.starcard.callback.StringTripleCallback;
import com.syrinor.starcard.entities.CityBean;
import com.syrinor.starcard.entities.DistrictBean;
import com.syrinor.starcard.entities.ProvinceBean;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：数据取自 assets/area.json，选中结果经 AreaPickListener 交出
 */
public class AddressPicker implements NumberPicker.OnValueChangeListener {

    private final Activity activity;
    private final List<ProvinceBean> provinceOptions = new ArrayList<>();
    /**
     * cityOptions.get(p) holds the cities of provinceOptions.get(p), and
     * districtOptions.get(p).get(c) holds the districts of that city; all three lists grow
     * together in the constructor.
     */
    private final List<List<CityBean>> cityOptions = new ArrayList<>();
    private final List<List<List<DistrictBean>>> districtOptions = new ArrayList<>();

    /**
     * Set only in show(); onValueChange reads all three, so it must not run before show().
     */
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public AddressPicker(Activity activity) {
        this.activity = activity;
        List<ProvinceBean> provinces = JsonUtils.parseArray(readArea(), ProvinceBean.class);
        // parseArray returns null when the text is not a JSON array, and the option lists then
        // stay empty.
        if (provinces == null) {
            return;
        }
        for (ProvinceBean province : provinces) {
            provinceOptions.add(province);
            cityOptions.add(province.getCityList());
            List<List<DistrictBean>> districts = new ArrayList<>();
            for (CityBean city : province.getCityList()) {
                districts.add(city.getDistrictList());
            }
            districtOptions.add(districts);
        }
    }

    private String readArea() {
        try (InputStream in = activity.getAssets().open("area.json")) {
            byte[] buffer = new byte[in.available()];
            int length = in.read(buffer);
            // A read count of -1 is clamped to 0, which gives an empty string instead of an
            // exception.
            return new String(buffer, 0, Math.max(length, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.log(AddressPicker.class, "area.json: " + e);
            // An empty JSON array lets the constructor's parse succeed with no entries.
            return "[]";
        }
    }

    public void show(final StringTripleCallback callback) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_address_picker);
        provincePicker = (NumberPicker) dialog.findViewById(R.id.np_province);
        cityPicker = (NumberPicker) dialog.findViewById(R.id.np_city);
        districtPicker = (NumberPicker) dialog.findViewById(R.id.np_district);
        fill(provincePicker, provinceOptions);
        provincePicker.setOnValueChangedListener(this);
        cityPicker.setOnValueChangedListener(this);
        // Fills the city and district columns for the first province before the dialog appears;
        // fill leaves every column at index 0.
        onValueChange(provincePicker, 0, 0);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The picker values are indices into the option lists, because fill uses a minimum
                // of 0 and shows the names in list order.
                new AreaPickListener(AddressPicker.this, callback)
                        .onOptionsSelect(provincePicker.getValue(), cityPicker.getValue(), districtPicker.getValue(), v);
            }
        });
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        int province = provincePicker.getValue();
        if (picker == provincePicker) {
            // Only a province change refills the cities; fill resets the city to 0, so the
            // district lookup below uses the first city of the new province.
            fill(cityPicker, cityOptions.get(province));
        }
        // Runs for both pickers, so a city change refills only the districts. Example: province 2
        // and city 3 show districtOptions.get(2).get(3).
        fill(districtPicker, districtOptions.get(province).get(cityPicker.getValue()));
    }

    private static void fill(NumberPicker picker, List<? extends IPickerViewData> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getPickerViewText();
        }
        // Clearing the old names first keeps the new range from being drawn against the previous,
        // possibly shorter, array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0, with no names shown, because the maximum cannot
        // drop below the minimum.
        picker.setMaxValue(Math.max(names.length - 1, 0));
        picker.setDisplayedValues(names.length == 0 ? null : names);
        picker.setValue(0);
    }

    List<ProvinceBean> getRawProvinceOptions() {
        return provinceOptions;
    }

    List<List<CityBean>> getCityOptions() {
        return cityOptions;
    }

    List<List<List<DistrictBean>>> getDistrictOptions() {
        return districtOptions;
    }
}
