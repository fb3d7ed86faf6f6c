/*
 * Shows the U23 table in a ListView whose ArrayAdapter is backed by the tabelle list. zeigeDaten
 * has DatenAufbereitung.verarbeiteTabelle refill that list in place, shows the info text only if
 * loading failed, and then notifies the adapter.
 */
package de.zalrevia.rblhd.u23;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.zalrevia.rblhd.R;
import de.zalrevia.rblhd.objekte.TabelleneintragU23;

import java.util.ArrayList;

/**
 * Tabelle der U23 aus rbl_u23_tabelle.xml.
 */
public class Frag_U23Tabelle extends U23Basis {
	/**
	 * Shared with the adapter, so it has to be changed in place and never replaced.
	 */
	final ArrayList<TabelleneintragU23> tabelle = new ArrayList<TabelleneintragU23>();
	private ArrayAdapter<TabelleneintragU23> adapter;
	private TextView tv_info;

	public static Fragment newInstance() {
		return new Frag_U23Tabelle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.u23_fragment_tabelle, container, false);
		tv_info = (TextView) view.findViewById(R.id.tv_u23_info);
		// Each row sets all fields again because convertView may still carry another team's
		// values.
		adapter = new ArrayAdapter<TabelleneintragU23>(getActivity(), R.layout.u23_lv_item_tabelle, tabelle) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = convertView != null ? convertView
						: LayoutInflater.from(getContext()).inflate(R.layout.u23_lv_item_tabelle, parent, false);
				// The crest is a drawable name looked up at runtime; getIdentifier gives 0 for an
				// unknown name.
				TabelleneintragU23 t = getItem(position);
				((TextView) v.findViewById(R.id.tv_u23_platz)).setText(t.getPlatzierung());
				((ImageView) v.findViewById(R.id.iv_u23_wappen)).setImageResource(
						getResources().getIdentifier("de.zalrevia.rblhd:drawable/" + t.wappen, null, null));
				((TextView) v.findViewById(R.id.tv_u23_name)).setText(t.name);
				((TextView) v.findViewById(R.id.tv_u23_spiele)).setText(t.spiele);
				((TextView) v.findViewById(R.id.tv_u23_tore)).setText(t.getTore());
				((TextView) v.findViewById(R.id.tv_u23_punkte)).setText(t.punkte);
				return v;
			}
		};
		((ListView) view.findViewById(R.id.lv_u23_tabelle)).setAdapter(adapter);
		return view;
	}

	@Override
	void zeigeDaten() {
		// Whatever verarbeiteTabelle leaves in tabelle is shown even when it returns false; the
		// flag only toggles tv_info.
		boolean geladen = DatenAufbereitung.verarbeiteTabelle(getActivity(), tabelle);
		tv_info.setVisibility(geladen ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
