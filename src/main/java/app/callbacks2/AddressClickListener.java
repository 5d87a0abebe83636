/*
 * Click handler for the address chooser screen: mode 0 moves the host to its "review" step, and
 * any other mode switches to the second tab. It mirrors AddressBackClickListener, which restores
 * the first tab, writing the opposite selectedAddressTab value and swapping which layout is
 * visible.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressClickListener implements View.OnClickListener {

    public final int mode;
    public final CommonChooseAdressActivity host;

    public AddressClickListener(CommonChooseAdressActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                host.goToStep("review");
                return;
            default:
                // Tab index 1 is stored app-wide before the layouts change, matching the 0 written
                // when returning to the first tab.
                BelritoApplication.instance.selectedAddressTab = 1;
                host.firstTabLayout.setVisibility(View.GONE);
                host.secondTabLayout.setVisibility(View.VISIBLE);
                host.selectTab(host.secondTabButton, host.secondTabText);
                host.deselectTab(host.firstTabButton, host.firstTabText);
        }
    }

}
