/*
 * Adapts one completion callback to seven screens. The secondary constructor that is chosen fixes
 * kind, and onResult casts target back to that type and passes on the valid flag and the result
 * array. Most branches hand the work to the main thread through runOnUiThread or a main-looper
 * Handler. The blog branch instead updates its fragment's list and views directly inside onResult.
 */
package app.callbacks2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.callback2.BlogScrollListener
import app.graphql.CompletionCallback
import app.graphql.ShopifyRepository
import app.graphql.UiResultTask
import app.belrito.tasks.DeferredAction
import app.tasks.FlagEventTask
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.fragment.CommonBlogFragment
import com.belrito.base.fragment.CommonProfileFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment
import com.belrito.theme1.activity.Theme1ProductDetailActivity
import io.realm.RealmList

// kind selects which screen the result is delivered to
class ResponseCallback(private val kind: Int, private val target: Any) : CompletionCallback {
    /**
     * Each secondary constructor pins kind to its own target type, so the cast in onResult
     * matches. Kind 6 is handled by the else branch.
     */
    constructor(target: ShopifyRepository.InitialDataListener) : this(5, target) {}
    constructor(target: CommonMultiStoreListActivity) : this(0, target)
    constructor(target: CommonBlogFragment) : this(1, target)
    constructor(target: CommonProfileFragment) : this(2, target)
    constructor(target: CommonShippingFragment) : this(3, target)
    constructor(target: LoyaltyLionFragment) : this(4, target)
    constructor(target: Theme1ProductDetailActivity) : this(6, target)

    override fun onResult(valid: Boolean, data: Array<Any?>?) {
        when (kind) {
            0 -> {
                val activity = target as CommonMultiStoreListActivity
                activity.runOnUiThread(DeferredAction(valid, data, activity))
            }

            1 -> {
                val fragment = target as CommonBlogFragment
                // A failure or an empty array shows the empty view only when nothing has been
                // loaded yet, so pages already shown stay visible.
                if (!valid || data == null || data.size <= 0) {
                    if (fragment.blogList.size <= 0) {
                        fragment.emptyView.setVisibility(View.VISIBLE)
                    }
                } else {
                    // The expected layout is posts at index 0, the next page cursor at index 1 and
                    // the hasNextPage flag at index 2. A null cursor or flag keeps the fragment's
                    // previous value.
                    val fetched: RealmList<Any> = data.get(0) as RealmList<Any>
                    if (data.get(1) != null) {
                        fragment.pageCursor = data.get(1) as String
                    }
                    if (data.get(2) != null) {
                        fragment.hasNextPage = data.get(2) as Boolean
                    }
                    if (fetched.size == 0) {
                        fragment.emptyView.setVisibility(View.VISIBLE)
                    } else {
                        fragment.emptyView.setVisibility(View.GONE)
                        val newItems = data.get(0) as RealmList<Any>
                        val adapter = fragment.blogAdapter
                        adapter.fragment.blogList.addAll(newItems)
                        if (adapter.fragment.reloadAll) {
                            adapter.notifyDataSetChanged()
                        } else {
                            // The range starts at the list size after adding, minus the new count.
                            // With 10 rows plus 5 new ones the size is 15, so the range starts at
                            // 10 with 5 items.
                            adapter.notifyItemRangeInserted(
                                adapter.fragment.blogList.size - newItems.size, newItems.size
                            )
                        }
                        // This is reset only after a non-empty page is added, so a failed or empty
                        // load keeps the full refresh pending for the next success.
                        fragment.reloadAll = false
                    }
                }
                // Runs for every outcome of this branch: it attaches a scroll listener and clears
                // isLoading.
                fragment.recyclerView.addOnScrollListener(BlogScrollListener(fragment))
                fragment.isLoading = false
            }

            2 -> {
                val fragment = target as CommonProfileFragment
                // Skipped when the fragment has no activity. Only the valid flag reaches
                // FlagEventTask, and data is not used.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(FlagEventTask(fragment, valid))
                }
            }

            3 -> {
                val shippingFragment = target as CommonShippingFragment
                if (shippingFragment.getActivity() != null) {
                    // Uses the same detached-fragment guard as kind 2, but forwards the whole
                    // result array.
                    shippingFragment.getActivity().runOnUiThread(
                        DeferredAction(
                            shippingFragment,
                            valid,
                            data
                        )
                    )
                }
            }

            4 -> {
                val fragment = target as LoyaltyLionFragment
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(FlagEventTask(fragment, valid))
                }
            }

            5 -> {
                val listener = target as ShopifyRepository.InitialDataListener
                // Posted to the main looper with only the listener, so neither valid nor data is
                // passed on.
                Handler(Looper.getMainLooper()).post(UiResultTask(listener))
            }

            else -> {
                val activity = target as Theme1ProductDetailActivity
                // DeferredAction gets the activity first here but last in kind 0, so different
                // constructors are selected.
                activity.runOnUiThread(DeferredAction(activity, valid, data))
            }
        }
    }
}
