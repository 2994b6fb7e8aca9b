/*
 * Hosts an adverts fragment inside a home action row. The constructor creates the fragment with
 * this row's setRowContent as its callback and places it in the adverts container through the list
 * fragment's manager. It then sets the row content to false until the fragment calls back. Focus,
 * selection and item count are all answered through that fragment and its image adapter.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;
import java.util.List;

public final class AdvertHomeActionRow extends AbstractRecyclerViewActionRowHandler {

	@Nullable
	public AdvertsFragment advertsFragment = null;

	public AdvertHomeActionRow(
		@NonNull ActionListFragment actionListFragment,
		@NonNull NestedScrollView scrollView,
		@NonNull View rowView,
		@NonNull String rowTitle
	) {
		super(actionListFragment, scrollView, rowView, rowTitle);

		ArrayList<Integer> placements = new ArrayList<>();
		placements.add(1);
		placements.add(12);

		// Passing the method reference lets the fragment call back into this row to change its
		// content state.
		advertsFragment = AdvertsFragment.newInstance(this::setRowContent, placements, 2);
		
		FragmentManager fm = this.actionListFragment.getFragmentManager();
		// With no manager the advert could never be shown, so construction fails outright instead
		// of leaving a half-built row.
		if (fm != null) {
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(R.id.advertsContainer, advertsFragment, "adverts_fragment");
			fragmentTransaction.commit();
		} else {
			throw new AssertionError("Fragment manager is null");
		}
		
		this.setRowContent(false);
	}

	@Override
	public void focusRow() {
		this.scrollToRow();
		if(this.advertsFragment != null) {
			MainActivity.tryToFocusView(this.advertsFragment.advertFragmentView);
		}

	}

	@Override
	public boolean selectCurrentContent(long uniqueId) {
		this.scrollToRow();
		return (true);
	}

	@Override
	public void onHeaderButtonClicked(View botonView) {}

	@Override
	public void onRowVisibilityChanged(int visibility) {}

	@Override
	public void handleHeaderFocus(View focusedView) {
		MainActivity.tryToFocusView(null);
	}

	@Override
	public int getItemCount() {
		// Reports zero while no fragment is set.
		return advertsFragment != null ? advertsFragment.advertsImageAdapter.getItemCount() : 0;
	}

}
