package de.zalrevia.rblhd.subfragmente;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.zalrevia.rblhd.objekte.Spiel;

import java.util.ArrayList;
import java.util.TimeZone;

/*FRAGMENT - SLIDE - ADAPTER*/
/*KLASSE   : NEXTMATCHFRAGMENTSTATEPAGERADAPTER*/

public class NextMatchFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    //Klassenattribute
    private int Anzahl_Slider =9; 					/*Anzahl der SliderFragmente die in dieser App verwendtet werden SOLLEN*/
    /**
     * Index into spieldaten of the first slide; slide n shows spieldaten[startIdx+n], so there are
     * at most nine slides and never more than the list holds from startIdx on.
     */
    private int startIdx      =0;                                   /*Startindex des Fragmentes, zumeist fuer die next Match Slides interessant*/
    private ArrayList<Spiel> spieldaten;                              /*Liste der Datenpakete*/
    /**
     * Milliseconds added to every time shown, turning the device zone into the Europe/Berlin zone
     * of the data.
     */
    private int zeitOffset    =0;                                   /*zeitoffset zu allen zeitangaben*/
	private boolean WappenModus;

    public NextMatchFragmentStatePagerAdapter(FragmentManager fm, ArrayList<Spiel> spieldaten, int startIdx, boolean wappenModus) {
        super(fm);
        //Liste vom Spielplan
        this.spieldaten= spieldaten;
        this.startIdx  = startIdx;
	    this.WappenModus=wappenModus;
        //Anzahl der Slides anpassen...
        if(spieldaten.size()==1){
            this.startIdx=0;
            Anzahl_Slider=1;
        }else
            if(spieldaten.size()==0){
                spieldaten.add(new Spiel("leer"));
                this.startIdx =0;
                Anzahl_Slider=1;
            }else Anzahl_Slider=Math.min(9, spieldaten.size()-this.startIdx);
        final long now = System.currentTimeMillis();
        final int offset_mobil = TimeZone.getDefault().getOffset(now);
        final int offset_server = TimeZone.getTimeZone("Europe/Berlin").getOffset(now);
        // Offsets are taken at the current instant, so daylight saving is handled for now, not for
        // each game's date. Example: device on UTC (0) and Berlin summer (+7200000) gives
        // +7200000.
        zeitOffset = -1 * offset_mobil + offset_server;
    }

    @Override
    public Fragment getItem(int position) {
        return NextMatchFragment.newInstance(position, spieldaten.get(startIdx+position),zeitOffset,WappenModus);

    }

    /*GetItemPosition*/
    /*POSITIONSNUMMERN FUER SPIELFRAGMENTE VERGEBEN*/
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every fragment on notifyDataSetChanged, so new
        // game data always shows.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return Anzahl_Slider;
    }

}
