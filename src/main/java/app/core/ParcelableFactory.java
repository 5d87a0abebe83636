/*
 * Serves four shared instances (types 1 to 4) as Storefront Page and checkout field steps, a
 * Bundleable.Creator and an extractor source. Only fromBundle reads type. Type 0 rebuilds a
 * PlaybackException, and any other type, which covers all four shared instances, rebuilds a
 * trackselection f_2 from three bundle entries. The no-argument getExtractors returns a single
 * ts.a_2 extractor.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

import app.media.ExtractorSource;
import app.media.ExtractorSources;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;
import java.util.Objects;

public final class ParcelableFactory implements Bundleable.Creator, ExtractorSource, com.shopify.buy3.b_2.a8_2, com.shopify.buy3.b_2.s2_2 {
    public static final ParcelableFactory TYPE_ONE = new ParcelableFactory(1);
    public static final ParcelableFactory TYPE_TWO = new ParcelableFactory(2);
    public static final ParcelableFactory TYPE_THREE = new ParcelableFactory(3);
    public static final ParcelableFactory TYPE_FOUR = new ParcelableFactory(4);
    public final int type;

    public ParcelableFactory(int type) {
        this.type = type;
    }

    @Override
    public void f(com.shopify.buy3.b_2.z7_2 query) {
        query.c("Page");
        com.shopify.buy3.b_2.r8_2 pageQuery = new com.shopify.buy3.b_2.r8_2(query.a);
        pageQuery.b("body");
        pageQuery.b("handle");
        pageQuery.b("onlineStoreUrl");
        pageQuery.b("title");
        query.a.append('}');
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 0:
                return new PlaybackException(bundle);
            default: {
                // groupIndex and trackType fall back to -1 when their keys are absent, which fails
                // the >= 0 condition passed below; a bundle holding groupIndex 2 and trackType 1
                // satisfies it.
                int groupIndex = bundle.getInt(com.google.android.exoplayer2.trackselection.b_2.f_2.a(0), -1);
                int[] tracks = bundle.getIntArray(com.google.android.exoplayer2.trackselection.b_2.f_2.a(1));
                int trackType = bundle.getInt(com.google.android.exoplayer2.trackselection.b_2.f_2.a(2), -1);
                com.google.android.exoplayer2.util.a_2.a(groupIndex >= 0 && trackType >= 0);
                // getIntArray returns null for a missing key, so a bundle without the track array
                // throws NullPointerException here.
                Objects.requireNonNull(tracks);
                return new com.google.android.exoplayer2.trackselection.b_2.f_2(groupIndex, tracks, trackType);
            }
        }
    }

    @Override
    public void b(com.shopify.buy3.b_2.r2_2 query) {
        // The same three names are appended in this order whatever the type.
        query.b("ready");
        query.b("createdAt");
        query.b("completedAt");
    }

    @Override
    public Extractor[] getExtractors() {
        // A new array and a new extractor are built on every call, so no two callers get the same
        // instance.
        return new Extractor[]{new com.google.android.exoplayer2.extractor.ts.a_2()};
    }

    @Override
    public Extractor[] getExtractors(Uri uri, Map map) {
        return ExtractorSources.createExtractors(this, uri, map);
    }
}
