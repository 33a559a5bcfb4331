/*
 * Turns the three indices chosen in the options picker into province, city and district names and
 * passes them to the callback. The province comes from the raw province options. The city comes
 * from the nested city list at options1, then options2. The district goes one level deeper with
 * options3.
 */
package com.syrinor.starcard.business.loan.identity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.syrinor.starcard.callback.StringTripleCallback;

class AreaPickListener implements OnOptionsSelectListener {

    final AddressPicker owner;
    final StringTripleCallback callback;
    AreaPickListener(AddressPicker owner, StringTripleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // A null callback makes the selection a no-op.
        if(null != callback ){
            callback.onEvent(
                    owner.getRawProvinceOptions().get(options1).getPickerViewText(),
                    owner.getCityOptions().get(options1).get(options2).getPickerViewText(),
                    owner.getDistrictOptions().get(options1).get(options2).get(options3).getPickerViewText());
        }
    }
}
