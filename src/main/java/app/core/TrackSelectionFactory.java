/*
 * Gives eight shared instances (types 1 to 6, 11, 12) several roles: Storefront query steps, a
 * Bundleable.Creator, extractor sources and a reader of the app's target SDK version. j passes
 * defaultAddress and then addresses, with first set to 250, and each node repeats the default
 * address fields; f hands a NodeWriter to query.f. Only fromBundle reads type: type 0 rebuilds
 * Player.b_2 from an int list, and every other type, including all shared instances, rebuilds an
 * e_2.b_2 from a nested group bundle and optional indices.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import app.flags.FlagGroup;
import app.graphql.StorefrontCallback;
import app.graphql.NodeWriter;
import app.media.ExtractorSource;
import app.media.ExtractorSources;
import app.tracks.TrackGroupItem;
import app.versions.VersionComponent;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.belrito.base.activity.chat.MessageScreenActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public final class TrackSelectionFactory implements Bundleable.Creator, ExtractorSource, VersionComponent.ValueReader, StorefrontCallback, com.shopify.buy3.b_2.j4_2, com.shopify.buy3.b_2.b3_2, com.shopify.buy3.b_2.k2_2, com.shopify.buy3.b_2.a8_2, com.shopify.buy3.b_2.v5_2 {
    public static final TrackSelectionFactory TYPE_ELEVEN;
    public static final TrackSelectionFactory TYPE_FIVE;
    public static final TrackSelectionFactory TYPE_FOUR;
    public static final TrackSelectionFactory TYPE_ONE = new TrackSelectionFactory(1);
    public static final TrackSelectionFactory TYPE_SIX;
    public static final TrackSelectionFactory TYPE_THREE;
    public static final TrackSelectionFactory TYPE_TWELVE;
    public static final TrackSelectionFactory TYPE_TWO;
    public final int type;

    static {
        TYPE_TWO = new TrackSelectionFactory(2);
        TYPE_THREE = new TrackSelectionFactory(3);
        TYPE_FOUR = new TrackSelectionFactory(4);
        TYPE_FIVE = new TrackSelectionFactory(5);
        TYPE_SIX = new TrackSelectionFactory(6);
        TYPE_ELEVEN = new TrackSelectionFactory(11);
        TYPE_TWELVE = new TrackSelectionFactory(12);
    }

    public TrackSelectionFactory(int type) {
        this.type = type;
    }

    @Override
    public void f(com.shopify.buy3.b_2.z7_2 query) {
        query.f(new NodeWriter());
    }

    @Override
    public void h(com.shopify.buy3.b_2.u5_2 query) {
        query.b("id");
        query.d();
    }

    @Override
    public void j(com.shopify.buy3.b_2.i4_2 query) {
        // The defaultAddress fields go through AddressFields.ask in three groups of four and then
        // phone, between a '{' and a '}' appended on query.a.
        query.b("defaultAddress");
        query.a.append('{');
        com.shopify.buy3.b_2.k6_2 addressQuery = new com.shopify.buy3.b_2.k6_2(query.a);
        app.graphql.AddressFields.ask(addressQuery, "formattedArea", "company", "address1", "countryCodeV2");
        app.graphql.AddressFields.ask(addressQuery, "address2", "city", "province", "country");
        app.graphql.AddressFields.ask(addressQuery, "zip", "firstName", "lastName", "name");
        addressQuery.b("phone");
        query.a.append('}');
        query.b("addresses");
        StringBuilder builder = query.a;
        HashSet<String> arguments = new HashSet<>();
        Integer first = 250;
        int noArguments;
        // first is fixed at 250, so this branch always runs: first is added to a fresh set,
        // written with its value, and noArguments ends at 0, which appends the closing ')'.
        if (first != null) {
            // A repeated argument name would throw here; with one name in a fresh set, the add
            // succeeds.
            if (!arguments.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            app.graphql.WrappedName.append(builder, '(', "first", ':');
            query.a.append(first);
            noArguments = 0;
        } else {
            noArguments = 1;
        }
        if (noArguments == 0) {
            builder.append(')');
        }
        query.a.append('{');
        // edges and node are written as raw text, each followed by its own '{'. The node builder's
        // d() call comes before the same address fields as defaultAddress, the two braces at the
        // end close node and edges, and the last '}' closes the block opened after ')'.
        StringBuilder edgesBuilder = query.a;
        edgesBuilder.append("edges");
        edgesBuilder.append('{');
        edgesBuilder.append("node");
        edgesBuilder.append('{');
        com.shopify.buy3.b_2.k6_2 nodeQuery = new com.shopify.buy3.b_2.k6_2(edgesBuilder);
        nodeQuery.d();
        nodeQuery.b("formattedArea");
        nodeQuery.b("company");
        nodeQuery.b("address1");
        nodeQuery.b("countryCodeV2");
        app.graphql.AddressFields.ask(nodeQuery, "address2", "city", "province", "country");
        app.graphql.AddressFields.ask(nodeQuery, "zip", "firstName", "lastName", "name");
        nodeQuery.b("phone");
        edgesBuilder.append('}').append('}');
        query.a.append('}');
    }

    @Override
    public Extractor[] getExtractors(Uri uri, Map map) {
        return ExtractorSources.createExtractors(this, uri, map);
    }

    @Override
    public void onResult(boolean result, Object[] args) {
        int i = MessageScreenActivity.state;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 0: {
                // The key is Integer.toString(0, 36), which is "0"; the default branch reads
                // indices under "1".
                ArrayList<Integer> commands = bundle.getIntegerArrayList(Integer.toString(0, 36));
                Player.b_2 result;
                if (commands == null) {
                    // A missing list yields the shared Player.b_2.i rather than a set built here.
                    result = Player.b_2.i;
                } else {
                    SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                    for (int i = 0; i < commands.size(); i++) {
                        // Each command int is set to true, so a repeated int stays one entry and
                        // an empty list gives an empty array.
                        sparseBooleanArray.append(commands.get(i).intValue(), true);
                    }
                    result = new Player.b_2(new FlagGroup(sparseBooleanArray, null), null);
                }
                return result;
            }
            default: {
                Bundle groupBundle = bundle.getBundle(Integer.toString(0, 36));
                // A bundle without the group entry throws NullPointerException here.
                Objects.requireNonNull(groupBundle);
                TrackGroupItem trackGroup = TrackGroupItem.CREATOR.fromBundle(groupBundle);
                int[] trackIndices = bundle.getIntArray(Integer.toString(1, 36));
                // Null indices use the one-argument constructor and an empty array maps to
                // Collections.emptyList(). Otherwise Ints.asList wraps the array in a fixed-size
                // list backed by it, so [0, 2] gives [0, 2].
                return trackIndices == null ? new com.google.android.exoplayer2.trackselection.e_2.b_2(trackGroup)
                        : new com.google.android.exoplayer2.trackselection.e_2.b_2(trackGroup,
                        trackIndices.length == 0 ? Collections.emptyList() : com.google.common.primitives.Ints.asList(trackIndices));
            }
        }
    }

    @Override
    public Extractor[] getExtractors() {
        // Each call returns a new array holding one new AdtsExtractor built with 0.
        return new Extractor[]{new AdtsExtractor(0)};
    }

    @Override
    public String getTargetSdkVersion(Object obj) {
        // obj must be a Context or the cast throws ClassCastException; a null ApplicationInfo
        // gives an empty string, otherwise the int comes back as decimal text.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
}
