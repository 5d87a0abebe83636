/*
 * Holds the variant selection state for one product. Callers build one ItemVariantInfoAdapter per
 * variant type from getVariantValues and add it to variantInfoAdapters in type order. That order
 * matters, because getSelectedVariant compares adapter i with value i of each variant. A tap
 * updates the adapter's selected index, then calls onSelectionChanged, whose handler can read
 * getSelectedVariant.
 */
package com.belrito.base;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.Attribute2;
import app.model.CatalogItem;
import app.model.ItemVariant;
import app.model.Media2;

/**
 * The variant choice of a product: one ItemVariantInfoAdapter per variant type (Size, Colour, ...)
 * listing that type's values, and the variant whose values are the ones selected.
 */
public class CommonVariant {

    public final Context context;
    public final CatalogItem product;
    /** One adapter per variant type, in the product's variant type order. */
    public final ArrayList<ItemVariantInfoAdapter> variantInfoAdapters = new ArrayList<>();
    /** Told when a value was selected. */
    public Runnable onSelectionChanged;

    public CommonVariant(Context context, CatalogItem product) {
        this.context = context;
        this.product = product;
    }

    /** The distinct values the product's variants have for variantType, in variant order. */
    @SuppressWarnings("unchecked")
    public List<String> getVariantValues(Attribute2 variantType) {
        // A type that is not among the product's variant types gives -1, and the index check below
        // then yields an empty list.
        int index = product.realmGet$variantTypes().indexOf(variantType);
        ArrayList<String> values = new ArrayList<>();
        for (Object o : product.realmGet$variants()) {
            List<Media2> variantValues = ((ItemVariant) o).getValues();
            if (index >= 0 && variantValues != null && index < variantValues.size()) {
                String value = variantValues.get(index).name;
                // contains keeps only the first occurrence of each value. Variants (S, Red), (M,
                // Red) and (S, Blue) give [Red, Blue] for the second type.
                if (!values.contains(value)) {
                    values.add(value);
                }
            }
        }
        return values;
    }

    /** The variant whose values are all the selected ones, or null while none matches. */
    public ItemVariant getSelectedVariant() {
        for (Object o : product.realmGet$variants()) {
            ItemVariant variant = (ItemVariant) o;
            // A variant with fewer values than there are adapters cannot match. With no adapters
            // at all, the first variant with a non-null value list matches.
            boolean matches = variant.getValues() != null && variant.getValues().size() >= variantInfoAdapters.size();
            for (int i = 0; matches && i < variantInfoAdapters.size(); i++) {
                // Names are compared position by position, and the first variant matching all of
                // them is returned, so a later variant with the same values is never chosen.
                matches = variantInfoAdapters.get(i).getSelectedValue().equals(variant.getValues().get(i).name);
            }
            if (matches) {
                return variant;
            }
        }
        return null;
    }

    /** The values of one variant type; the first is selected until another is tapped. */
    public class ItemVariantInfoAdapter extends RecyclerView.Adapter<ItemVariantInfoAdapter.ValueHolder> {
        public final List<String> values;
        /**
         * An index into values. It starts at 0, so the first value counts as selected before any
         * tap.
         */
        public int selected;

        public ItemVariantInfoAdapter(List<String> values) {
            this.values = values;
        }

        public String getSelectedValue() {
            // An empty list yields "", which getSelectedVariant compares like any other name.
            return values.isEmpty() ? "" : values.get(selected);
        }

        @Override
        public ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            // 8 density-independent pixels converted to pixels, e.g. 16 at a density of 2.0. The
            // cast drops any fraction.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return new ValueHolder(view);
        }

        @Override
        public void onBindViewHolder(ValueHolder holder, final int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(values.get(position));
            // Bold and the selected state both follow selected, so each bind shows the current
            // choice.
            view.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
            view.setSelected(position == selected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time. notifyDataSetChanged rebinds
                    // every row so the old choice loses its bold. Only then does
                    // onSelectionChanged run, so it reads the new selection.
                    selected = position;
                    notifyDataSetChanged();
                    if (onSelectionChanged != null) {
                        onSelectionChanged.run();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        public class ValueHolder extends RecyclerView.ViewHolder {
            public ValueHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
