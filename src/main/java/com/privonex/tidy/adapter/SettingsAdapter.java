/*
 * Builds the settings screen from a list of typed rows. getItemViewType maps each row class to a
 * number from 0 to 5, and onCreateViewHolder inflates the matching layout and holder for that
 * number. Binding then gives each holder this adapter, its row and the settings listener. The two
 * methods must stay in step, because a number with no matching case falls through to the default
 * settings layout.
 */
package com.privonex.tidy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdafen.android_base_utility.base.recyclerview_utils.BaseRecyclerAdapter;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.base.BaseViewHolder;
import com.privonex.tidy.adapter.listeners.SettingListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.text.CaptionRow;
import com.privonex.tidy.adapter.rows.text.DividerRow;
import com.privonex.tidy.adapter.rows.text.LabelRow;
import com.privonex.tidy.adapter.rows.text.SpacerRow;
import com.privonex.tidy.adapter.rows.text.TextRow;
import com.privonex.tidy.adapter.rows.text.TitleRow;
import com.privonex.tidy.adapter.viewholders.ViewHolderSettings;
import com.privonex.tidy.adapter.viewholders.ViewHolderTitleSet;
import com.privonex.tidy.adapter.viewholders.viewholdersettings.ViewHolderAllowNotifiation;
import com.privonex.tidy.adapter.viewholders.viewholdersettings.ViewHolderSettingsBottom;
import com.privonex.tidy.adapter.viewholders.viewholdersettings.ViewHolderSettingsMore;
import com.privonex.tidy.adapter.viewholders.viewholdersettings.ViewHolderSocialLink;

import java.util.List;

public class SettingsAdapter extends BaseRecyclerAdapter {

  private List<RowState> items;
  private Context context;
  private SettingListener listener;

  public SettingsAdapter(Context context, List<RowState> items) {
    super(items);
    this.items = items;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder built by the switch must extend BaseViewHolder, or this cast fails.
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    viewHolder.setModel(this);
    // listener is null until setListener is called; context is set by onCreateViewHolder, which
    // runs before a holder is first bound.
    viewHolder.bind(context, items.get(position), listener);
  }

  public void setListener(SettingListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    // The checks run in order and the first match wins, so if one row class extends another, the
    // earlier check decides; a row of none of these classes gets 0.
    if (items.get(position) instanceof TextRow) {
      return 0;
    }

    if (items.get(position) instanceof TitleRow) {
      return 1;
    }

    if (items.get(position) instanceof SpacerRow) {
      // As the switch below shows, spacer rows get the social link layout and holder rather than a
      // blank gap.
      return 2;
    }
    if (items.get(position) instanceof DividerRow) {
      // Divider rows map to the settings-more holder, label rows to the bottom icon holder and
      // caption rows to the allow notification holder.
      return 3;
    }
    if (items.get(position) instanceof LabelRow) {
      return 4;
    }
    if (items.get(position) instanceof CaptionRow) {
      return 5;
    }
    return 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();

    switch (viewType) {
      case 0:
        View defaultVH = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_settings, parent, false);
        return new ViewHolderSettings(defaultVH);
      case 1:
        View titleVH = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.itemtitle_settings, parent, false);
        return new ViewHolderTitleSet(titleVH);
      case 2:
        View spaceTitleVH = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_social_settings, parent, false);
        return new ViewHolderSocialLink(spaceTitleVH);
      case 3:
        View dividerVh = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_settings_more, parent, false);
        return new ViewHolderSettingsMore(dividerVh);
      case 4:
        View labelVh = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_settings_bottom_icon, parent, false);
        return new ViewHolderSettingsBottom(labelVh);
      case 5:
        View captionVh = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_settings_allow_notification, parent, false);
        return new ViewHolderAllowNotifiation(captionVh);
      // getItemViewType returns only 0 to 5, so this case isn't reached from it, but any other
      // type would show as a plain settings row.
      default:
        View def = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_settings, parent, false);
        return new ViewHolderSettings(def);
    }
  }
}
