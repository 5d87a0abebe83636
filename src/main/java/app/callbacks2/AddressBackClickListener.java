/*
 * Click handler for the address chooser screen, with behaviour picked by mode. Mode 0 leaves the
 * screen through the host's back handling. Any other mode returns the screen to its first tab.
 * AddressClickListener does the reverse and switches to the second tab, so between them the
 * app-wide selectedAddressTab and the visible tab layouts stay in step.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressBackClickListener implements View.OnClickListener {

    public final int mode;
    public final CommonChooseAdressActivity host;

    public AddressBackClickListener(CommonChooseAdressActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                host.onBackPressed();
                return;
            default:
                // Tab index 0 is stored app-wide before the layouts change, matching the 1 written
                // when the second tab is chosen.
                BelritoApplication.instance.selectedAddressTab = 0;
                host.firstTabLayout.setVisibility(View.VISIBLE);
                host.secondTabLayout.setVisibility(View.GONE);
                host.selectTab(host.firstTabButton, host.firstTabText);
                host.deselectTab(host.secondTabButton, host.secondTabText);
        }
    }

}
