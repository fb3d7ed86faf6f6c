/*
 * Hosts a swipeable pager of match-info pages, with titles taken from a string array and pages
 * supplied by SpielinfoPagerAdapter.
 */
package de.zalrevia.rblhd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import de.zalrevia.rblhd.subfragmente.SpieInfo_Allgemein_Fragment;
import de.zalrevia.rblhd.subfragmente.SpieInfo_Aufstellung_Fragment;

public class Act_Spielinfo extends ActionBarActivity {

    SpielinfoPagerAdapter mSpielinfoPagerAdapter;
    ViewPager mViewPager;
    /**
     * Fixed page count; the title array needs at least this many entries, or getPageTitle throws
     * for the missing positions.
     */
    static final int ITEMS = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_spielinfo);

        this.getSupportActionBar().setSubtitle(R.string.label_spielinfo);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSpielinfoPagerAdapter = new SpielinfoPagerAdapter(
                getSupportFragmentManager(), getResources().getStringArray(R.array.spielinfo_tabbeschriftungen));
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSpielinfoPagerAdapter);
    }


    /**
     * FragmentStatePagerAdapter drops fragments that move off screen and keeps only their saved
     * state, so getItem can be called again for the same page.
     */
    public static class SpielinfoPagerAdapter extends FragmentStatePagerAdapter {
        String[] beschriftung;

        public SpielinfoPagerAdapter(FragmentManager fm, String[] beschriftung) {
            super(fm);
            this.beschriftung = beschriftung;
        }

        @Override
        public int getCount() {
            return ITEMS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return beschriftung[position];
        }

        /**
         * Page 2 shows the lineup fragment. Every other position (0, 1 and 3 to 5) gets the
         * general fragment, and each fragment is given its own position.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment returnf;

            switch (position){
                case 0:
                    returnf = SpieInfo_Allgemein_Fragment.init(position);
                    break;
                case 1:
                    returnf = SpieInfo_Allgemein_Fragment.init(position);
                    break;
                case 2:
                    returnf = SpieInfo_Aufstellung_Fragment.init(position);
                    break;
                default:
                    returnf = SpieInfo_Allgemein_Fragment.init(position);
            }

            return returnf;
        }

    }
}
