package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.util.TextUtil;

import app.model.ProductGroup;

/**
 * Id 0 opens the showcase screen directly; any other id launches CaptureActivityPortrait through
 * the fragment's launcher.
 */
public final class ShowcaseClickListener implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ViewGroup f$0;
    public final /* synthetic */ ProductGroup f$1;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch ($r8$classId) {
            case 0:
                ViewGroup viewGroup = this.f$0;
                ProductGroup productGroup = this.f$1;
                TextUtil.openScreen(viewGroup.getContext(), productGroup.getShowcaseId(), null, null, null, null, "SHOWCASE");
                return;
            default:
                ViewGroup viewGroup2 = this.f$0;
                ProductGroup productGroup2 = this.f$1;
                Context context = viewGroup2.getContext();
                // The intent carries no showcase id, so it is kept in a static field; a second tap
                // before the result replaces it.
                CommonShowcaseFragment.pendingShowcaseId = productGroup2.getShowcaseId();
                Intent intent = new Intent(context, CaptureActivityPortrait.class);
                CommonShowcaseFragment.captureLauncher.launch(intent);
                return;
        }
    }

    public ShowcaseClickListener(ViewGroup viewGroup, ProductGroup productGroup, int i) {
        this.$r8$classId = i;
        this.f$0 = viewGroup;
        this.f$1 = productGroup;
    }
}
