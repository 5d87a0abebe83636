package app.callbacks;

import android.view.View;

import com.belrito.base.util.ShowcaseActionHelper;

import java.util.Objects;

import app.model.ProductGroup;

/**
 * Nine ids share one class. Id 0 opens by action type only, id 6 opens the group's first item, and
 * every other id runs performAction with the group's type, value and title.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ShowcaseActionHelper f$0;
    public final /* synthetic */ ProductGroup f$1;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                ShowcaseActionHelper helper = this.f$0;
                ProductGroup productGroup = this.f$1;
                // Throws NullPointerException at click time if the listener was built without a
                // helper.
                Objects.requireNonNull(helper);
                // Only the action type is passed here; value and title are not used for id 0.
                helper.openActionType(productGroup.getActionType());
                return;
            case 1:
                ShowcaseActionHelper helper2 = this.f$0;
                ProductGroup productGroup2 = this.f$1;
                Objects.requireNonNull(helper2);
                helper2.performAction(productGroup2.getActionType(), productGroup2.getActionValue(), productGroup2.getActionTitle(), productGroup2);
                return;
            case 2:
                ShowcaseActionHelper helper3 = this.f$0;
                ProductGroup productGroup3 = this.f$1;
                Objects.requireNonNull(helper3);
                helper3.performAction(productGroup3.getActionType(), productGroup3.getActionValue(), productGroup3.getActionTitle(), productGroup3);
                return;
            case 3:
                ShowcaseActionHelper helper4 = this.f$0;
                ProductGroup productGroup4 = this.f$1;
                Objects.requireNonNull(helper4);
                helper4.performAction(productGroup4.getActionType(), productGroup4.getActionValue(), productGroup4.getActionTitle(), productGroup4);
                return;
            case 4:
                ShowcaseActionHelper helper5 = this.f$0;
                ProductGroup productGroup5 = this.f$1;
                Objects.requireNonNull(helper5);
                helper5.performAction(productGroup5.getActionType(), productGroup5.getActionValue(), productGroup5.getActionTitle(), productGroup5);
                return;
            case 5:
                ShowcaseActionHelper helper6 = this.f$0;
                ProductGroup productGroup6 = this.f$1;
                Objects.requireNonNull(helper6);
                helper6.performAction(productGroup6.getActionType(), productGroup6.getActionValue(), productGroup6.getActionTitle(), productGroup6);
                return;
            case 6:
                ShowcaseActionHelper helper7 = this.f$0;
                ProductGroup productGroup7 = this.f$1;
                Objects.requireNonNull(helper7);
                // A null or empty item list makes the click do nothing.
                if (productGroup7.getItems() != null && productGroup7.getItems().size() > 0) {
                    helper7.openItem(productGroup7.getItems().get(0), productGroup7);
                    return;
                }
                return;
            case 7:
                ShowcaseActionHelper helper8 = this.f$0;
                ProductGroup productGroup8 = this.f$1;
                Objects.requireNonNull(helper8);
                helper8.performAction(productGroup8.getActionType(), productGroup8.getActionValue(), productGroup8.getActionTitle(), productGroup8);
                return;
            default:
                ShowcaseActionHelper helper9 = this.f$0;
                ProductGroup productGroup9 = this.f$1;
                Objects.requireNonNull(helper9);
                helper9.performAction(productGroup9.getActionType(), productGroup9.getActionValue(), productGroup9.getActionTitle(), productGroup9);
                return;
        }
    }

    /**
     * Every id stores the same two fields; the switch has only a default branch.
     */
    public /* synthetic */ ActionClickListener(ShowcaseActionHelper helper, ProductGroup productGroup, int i) {
        this.$r8$classId = i;
        switch (i) {
            default:
                this.f$0 = helper;
                this.f$1 = productGroup;
                return;
        }
    }
}
