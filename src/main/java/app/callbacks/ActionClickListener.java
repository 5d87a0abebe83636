/*
 * A click handler that forwards taps on a product group's view to a ShowcaseActionHelper, with the
 * action picked by the int id fixed at construction. Id 0 opens the group's action type. Id 6
 * opens the group's first item if it has one. Every other id runs the group's action with its
 * type, value and title. The helper and group are set once in the constructor and read on each
 * click.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.util.ShowcaseActionHelper;

import java.util.Objects;

import app.model.ProductGroup;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: only 0 and 6 differ, and any other value, including negatives
     * or values above 7, takes the performAction path.
     */
    public final int id;
    public final ShowcaseActionHelper helper;
    public final ProductGroup group;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                // Throws NullPointerException when the helper is null, before the group is read.
                Objects.requireNonNull(helper);
                helper.openActionType(group.getActionType());
                return;
            case 1:
                Objects.requireNonNull(helper);
                helper.performAction(group.getActionType(), group.getActionValue(), group.getActionTitle(), group);
                return;
            case 2:
                Objects.requireNonNull(helper);
                helper.performAction(group.getActionType(), group.getActionValue(), group.getActionTitle(), group);
                return;
            case 3:
                Objects.requireNonNull(helper);
                helper.performAction(group.getActionType(), group.getActionValue(), group.getActionTitle(), group);
                return;
            case 4:
                Objects.requireNonNull(helper);
                helper.performAction(group.getActionType(), group.getActionValue(), group.getActionTitle(), group);
                return;
            case 5:
                Objects.requireNonNull(helper);
                helper.performAction(group.getActionType(), group.getActionValue(), group.getActionTitle(), group);
                return;
            case 6:
                Objects.requireNonNull(helper);
                // A null or empty item list makes the click do nothing; otherwise only index 0 is
                // opened, so a group with three items opens its first one.
                if (group.getItems() != null && group.getItems().size() > 0) {
                    helper.openItem(group.getItems().get(0), group);
                    return;
                }
                return;
            case 7:
                Objects.requireNonNull(helper);
                helper.performAction(group.getActionType(), group.getActionValue(), group.getActionTitle(), group);
                return;
            default:
                Objects.requireNonNull(helper);
                helper.performAction(group.getActionType(), group.getActionValue(), group.getActionTitle(), group);
                return;
        }
    }

    /**
     * The id switch has only a default branch, so every id stores the helper and group the same
     * way.
     */
    public ActionClickListener(ShowcaseActionHelper helper, ProductGroup group, int id) {
        this.id = id;
        switch (id) {
            default:
                this.helper = helper;
                this.group = group;
                return;
        }
    }
}
