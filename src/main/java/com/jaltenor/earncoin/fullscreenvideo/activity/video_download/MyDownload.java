/*
 * Hosts a one-page tab screen. onCreate inflates the layout and binds the pager, toolbar and tab
 * strip, then sets up the toolbar and then the pager, since both setup methods read those fields.
 * The pager holds a single FavoriteVideosFragment with an empty tab title. A tab listener restyles
 * the title text of whichever tab gains or loses selection.
 */
package com.jaltenor.earncoin.fullscreenvideo.activity.video_download;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltenor.earncoin.fullscreenvideo.R;
import com.jaltenor.earncoin.fullscreenvideo.fragment.video.FavoriteVideosFragment;

import app.common.core.base.adapter.ViewPagerAdapter;

public class MyDownload extends AppCompatActivity {
    TabLayout tabLayout;
    Toolbar toolbar;
    ViewPager viewPager;

    public void setupToolbar() {
        // Runs after onCreate has set the toolbar field, so the support action bar is this toolbar
        // when its title and up arrow are set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_download);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupToolbar();
        setupViewPager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes the screen, and the item is still passed on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void setupViewPager() {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FavoriteVideosFragment(), "");
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The limit equals the page count, which is one here, so every page stays alive instead of
        // being rebuilt when the user swipes.
        this.viewPager.setOffscreenPageLimit(this.viewPager.getAdapter().getCount());
        // Selected tab title is shown bold, the others in normal style
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) ((LinearLayout) ((ViewGroup) MyDownload.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1)).setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) ((LinearLayout) ((ViewGroup) MyDownload.this.tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                // Keeps the title's current typeface and applies the bold style on top of it.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            }
        });
    }
}
