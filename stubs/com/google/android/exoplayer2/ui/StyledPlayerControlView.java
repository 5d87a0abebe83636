// Stand-in for ExoPlayer's ui.StyledPlayerControlView (served only by Google's Maven): a plain view
// with the fields the app's merged click handlers use (player V, settings window t0 and its speed
// and audio-track lists s0 / x0) and the full-screen toggle.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import java.util.Collections;
import java.util.List;

/** Playback controls for a player. */
public class StyledPlayerControlView extends FrameLayout {
    /** The player the controls drive. */
    public Player V;
    /** The settings window. */
    public final PopupWindow t0;
    /** Playback speeds: the stand-in player plays at normal speed only. */
    public final RecyclerView.Adapter<?> s0;
    /** Audio tracks: none, as no media is decoded. */
    public final RecyclerView.Adapter<?> x0;

    private final RecyclerView settingsView;
    private boolean isFullScreen;
    private OnFullScreenModeChangedListener onFullScreenModeChangedListener;

    public StyledPlayerControlView(Context context) {
        this(context, null);
    }

    public StyledPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settingsView = new RecyclerView(context);
        t0 = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        s0 = new TextListAdapter(Collections.singletonList("Normal"));
        x0 = new TextListAdapter(Collections.emptyList());
    }

    public void setPlayer(Player player) {
        // Only stores the player; ExoPlayer's control view also moves its listener from the old
        // player to the new one and refreshes the controls.
        V = player;
    }

    public void setOnFullScreenModeChangedListener(OnFullScreenModeChangedListener listener) {
        onFullScreenModeChangedListener = listener;
    }

    /** Shows one settings list in the settings window, below this view. */
    public void f(RecyclerView.Adapter<?> adapter) {
        settingsView.setAdapter(adapter);
        t0.showAsDropDown(this);
    }

    /** Full-screen button click: flips full-screen mode and tells the listener; without one, nothing. */
    public static void a(StyledPlayerControlView view, View button) {
        if (view.onFullScreenModeChangedListener == null) {
            return;
        }
        view.isFullScreen = !view.isFullScreen;
        button.setSelected(view.isFullScreen);
        view.onFullScreenModeChangedListener.onFullScreenModeChanged(view.isFullScreen);
    }

    /** Told when the full-screen button switches mode. */
    public interface OnFullScreenModeChangedListener {
        void onFullScreenModeChanged(boolean isFullScreen);
    }

    /** A row of the main settings list; its position picks the list to show. */
    public static final class g_2 extends RecyclerView.ViewHolder {
        public final StyledPlayerControlView this$0;

        public g_2(StyledPlayerControlView view, View itemView) {
            super(itemView);
            this$0 = view;
        }
    }

    /** The subtitle (text track) list of a control view. */
    public static final class j_2 {
        public final StyledPlayerControlView this$0$;

        public j_2(StyledPlayerControlView view) {
            this$0$ = view;
        }
    }

    /** Shows one line of text per entry. */
    private static final class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> labels;

        TextListAdapter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(labels.get(position));
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }
}
