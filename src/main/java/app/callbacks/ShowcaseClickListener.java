/*
 * A click handler for a product group's showcase, with the action picked by id. Id 0 opens the
 * showcase screen through TextUtil.openScreen with the SHOWCASE type. Any other id stores the
 * showcase id in CommonShowcaseFragment's static pendingShowcaseId and launches a portrait capture
 * activity through its static captureLauncher.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.util.TextUtil;

import app.model.ProductGroup;

public final class ShowcaseClickListener implements View.OnClickListener {
    public final int id;
    public final ViewGroup viewGroup;
    public final ProductGroup productGroup;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (id) {
            case 0:
                TextUtil.openScreen(viewGroup.getContext(), productGroup.getShowcaseId(), null, null, null, null, "SHOWCASE");
                return;
            default:
                Context context = viewGroup.getContext();
                // The id is stored before the launch. captureLauncher is static and must already
                // be assigned, or launch throws NullPointerException.
                CommonShowcaseFragment.pendingShowcaseId = productGroup.getShowcaseId();
                Intent intent = new Intent(context, CaptureActivityPortrait.class);
                CommonShowcaseFragment.captureLauncher.launch(intent);
                return;
        }
    }

    public ShowcaseClickListener(ViewGroup viewGroup, ProductGroup productGroup, int id) {
        this.id = id;
        this.viewGroup = viewGroup;
        this.productGroup = productGroup;
    }
}
