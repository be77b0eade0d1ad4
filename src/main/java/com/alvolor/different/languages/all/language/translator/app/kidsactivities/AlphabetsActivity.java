/*
 * Shows one kids' learning category chosen by the integer extras pos1 to pos5. Alphabets, numbers,
 * animals and miscellaneous become a swipeable ViewPager of picture cards; month/days hides the
 * pager and shows a RecyclerView that two buttons switch between months and weekdays. Each card
 * list carries a copy of the last real card at index 0 and a copy of the first real card at the
 * end, and a wrap listener jumps off those copies so swiping seems endless. An auto-slide switch
 * schedules a Timer that moves the pager one page per second on the UI thread until the static
 * autoSlide flag is cleared or the timer is cancelled. Card pages wire their speak button and
 * repeat-count menu back into SlidePagerAdapter, and leaving the screen toggles counters in
 * KidsActivity before the back transition.
 */
package com.alvolor.different.languages.all.language.translator.app.kidsactivities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import appsupport.AppUtils;
import com.alvolor.different.languages.all.language.translator.app.R;
import app.favourites.LanguageAdapter;
import app.favourites.SpeechListAdapter;
import app.ads.AdManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.alphabets.ui.PageChangeListener;
import app.alphabets.ui.SpeakClickListener;
import app.alphabets.ui.SpeakMenuListener;
import app.alphabets.ui.SpeakPlayerTask;
import app.alphabets.model.SizedText;
import app.alphabets.model.TitledItem;
import app.alphabets.model.WordItem;
import app.billing.PrefsManager;

import com.alvolor.different.languages.all.language.translator.app.activities.KidsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import app.locale.LocaleManager;

public class  AlphabetsActivity extends AppCompatActivity {
    /**
     * Category markers from the intent; each is tested only against its own value, 1 to 5. A
     * missing extra stays 0, so with no extras no branch in onCreate matches and the pager gets an
     * empty list.
     */
    public int alphabetsPos, numbersPos, animalsPos, monthDaysPos, miscPos;
    public AdManager adManager;
    /**
     * Created with the activity, on the thread that builds it, and used by both wrap listeners to
     * delay their jumps by 500 ms.
     */
    public Handler handler = new Handler();
    /**
     * Holds the last dialog built by showUnsupportedDialog, so the dialog's cancel icon can
     * dismiss it.
     */
    public AlertDialog dialog;
    /**
     * Static, so it is shared by every instance of this activity and read by every timer tick; it
     * starts true and is changed only by the auto-slide switch.
     */
    public static boolean autoSlide = true;
    /** The timer the switch last scheduled; it is cancelled before another starts, and at destroy. */
    public Timer slideTimer;

    public TextView dayText;
    public RecyclerView monthDaysRecycler;
    public ViewPager viewPager;
    /**
     * Card list for the pager, with a copy at each end: alphabets holds 28 entries with real cards
     * at 1 to 26, while numbers, animals and miscellaneous hold 22 with real cards at 1 to 20. It
     * stays empty in month/days mode.
     */
    public List<SizedText> itemList;
    public LinearLayout switchLayout;
    public PrefsManager prefsManager;
    public TextView toolbarText;
    public TextView monthText;
    public LinearLayout daysButton, monthButton, monthDaysLayout;
    public SwitchCompat autoSwitch;
    public MediaPlayer mediaPlayer;

    /**
     * Rows for the month list and the weekday list; each button clears its list before refilling
     * it.
     */
    public List<TitledItem> monthList;
    public List<WordItem> dayList;
    public SpeechListAdapter monthAdapter;
    public LanguageAdapter dayAdapter;

    @Override
    public void onBackPressed() {
        // Categories 1, 2 and 3 toggle KidsActivity.offsetX between 0 and 1 (0 becomes 1, while 1
        // or more becomes 0); categories 4 and 5 toggle offsetY the same way. A launch that
        // matches no category changes neither.
        if (alphabetsPos == 1 || numbersPos == 2 || animalsPos == 3) {
            if (KidsActivity.offsetX >= 1) {
                KidsActivity.offsetX = 0;
            } else {
                KidsActivity.offsetX++;
            }
        } else if (monthDaysPos == 4 || miscPos == 5) {
            if (KidsActivity.offsetY >= 1) {
                KidsActivity.offsetY = 0;
            } else {
                KidsActivity.offsetY++;
            }
        }

        super.onBackPressed();
        // The custom back animation is set right after the base back handling.
        overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt returns 0 for a missing key, so absent extras leave the matching position at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            alphabetsPos = bundle.getInt("pos1");
            numbersPos = bundle.getInt("pos2");
            animalsPos = bundle.getInt("pos3");
            monthDaysPos = bundle.getInt("pos4");
            miscPos = bundle.getInt("pos5");
        }

        setContentView(R.layout.activity_alphabets);
        adManager = new AdManager(AlphabetsActivity.this);
        prefsManager = PrefsManager.getInstance();

        // The banner is requested only when both stored purchase values, transaction details and
        // product id, are empty strings; otherwise its container is hidden.
        if (prefsManager.getTransactionDetails().equals("") && prefsManager.getProductId().equals("")) {
            adManager.showBanner(AdConstants.alphabetsActivityBannerEnable, AdConstants.priorityAlphabetsActivityBanner, findViewById(R.id.layout_remove_id), getString(R.string.main_banner), getString(R.string.main_banner_fb));
        } else {
            findViewById(R.id.layout_remove_id).setVisibility(View.GONE);
        }


        switchLayout = findViewById(R.id.switch_layout_id);
        autoSwitch = findViewById(R.id.switch1);

        dayText = findViewById(R.id.text_id_day);
        monthText = findViewById(R.id.text_id_month);

        toolbarText = findViewById(R.id.tool_text_id);
        monthDaysLayout = findViewById(R.id.layout_month_days_id);
        viewPager = findViewById(R.id.rvItems);

        monthButton = findViewById(R.id.month_layout_btn);
        daysButton = findViewById(R.id.days_layout_btn);
        monthDaysRecycler = findViewById(R.id.rv_month_days_id);


        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        itemList = new ArrayList<>();

        // Each card category stores its number with setLang and builds its padded list; the third
        // SizedText argument is the entry's index. For alphabets, index 0 copies index 26 and
        // index 27 copies index 1, so 1 to 26 are the real cards.
        if (alphabetsPos == 1) {
            toolbarText.setText(getString(R.string.alphabets));
            prefsManager.setLang(alphabetsPos);
            itemList.add(new SizedText(getString(R.string.zip), R.drawable.zip, 0));
            itemList.add(new SizedText(getString(R.string.apple), R.drawable.apple, 1));
            itemList.add(new SizedText(getString(R.string.buss), R.drawable.bus, 2));
            itemList.add(new SizedText(getString(R.string.cup), R.drawable.cup, 3));
            itemList.add(new SizedText(getString(R.string.doll), R.drawable.doll, 4));
            itemList.add(new SizedText(getString(R.string.egg), R.drawable.egg, 5));
            itemList.add(new SizedText(getString(R.string.food), R.drawable.food, 6));
            itemList.add(new SizedText(getString(R.string.glass), R.drawable.glass, 7));
            itemList.add(new SizedText(getString(R.string.hat), R.drawable.hat, 8));
            itemList.add(new SizedText(getString(R.string.inkk), R.drawable.ink, 9));
            itemList.add(new SizedText(getString(R.string.jugg), R.drawable.jug, 10));
            itemList.add(new SizedText(getString(R.string.key), R.drawable.key, 11));
            itemList.add(new SizedText(getString(R.string.leaf), R.drawable.leaf, 12));
            itemList.add(new SizedText(getString(R.string.moon), R.drawable.moon, 13));
            itemList.add(new SizedText(getString(R.string.nest), R.drawable.nest, 14));
            itemList.add(new SizedText(getString(R.string.onion), R.drawable.onion, 15));
            itemList.add(new SizedText(getString(R.string.parachutes), R.drawable.parachutes, 16));
            itemList.add(new SizedText(getString(R.string.queen), R.drawable.queen, 17));
            itemList.add(new SizedText(getString(R.string.rope), R.drawable.rope, 18));
            itemList.add(new SizedText(getString(R.string.sun), R.drawable.sun, 19));
            itemList.add(new SizedText(getString(R.string.tub), R.drawable.tub, 20));
            itemList.add(new SizedText(getString(R.string.umbrella), R.drawable.umbrella, 21));
            itemList.add(new SizedText(getString(R.string.van), R.drawable.van, 22));
            itemList.add(new SizedText(getString(R.string.watermeln), R.drawable.watermelon, 23));
            itemList.add(new SizedText(getString(R.string.xylophn), R.drawable.xylophone, 24));
            itemList.add(new SizedText(getString(R.string.yoyo), R.drawable.yoyo, 25));
            itemList.add(new SizedText(getString(R.string.zip), R.drawable.zip, 26));
            itemList.add(new SizedText(getString(R.string.apple), R.drawable.apple, 27));


        } else if (numbersPos == 2) {
            // Numbers: 22 entries, where index 0 copies index 20 and index 21 copies index 1,
            // leaving 1 to 20 as the real range that ShortWrapListener expects.
            toolbarText.setText(getString(R.string.number));
            prefsManager.setLang(numbersPos);
            itemList.add(new SizedText(getString(R.string.twenty_toys), R.drawable.twenty_toys, 0));
            itemList.add(new SizedText(getString(R.string.one), R.drawable.one_cricket_bat, 1));
            itemList.add(new SizedText(getString(R.string.twoo), R.drawable.two_icecreams, 2));
            itemList.add(new SizedText(getString(R.string.three), R.drawable.three_candells, 3));
            itemList.add(new SizedText(getString(R.string.four), R.drawable.four_diamonds, 4));
            itemList.add(new SizedText(getString(R.string.five), R.drawable.five_balloons, 5));
            itemList.add(new SizedText(getString(R.string.six), R.drawable.six_pencils, 6));
            itemList.add(new SizedText(getString(R.string.seven), R.drawable.seven_butterflies, 7));
            itemList.add(new SizedText(getString(R.string.eight), R.drawable.eigth_books, 8));
            itemList.add(new SizedText(getString(R.string.nine), R.drawable.nine_gifts, 9));
            itemList.add(new SizedText(getString(R.string.tenn), R.drawable.ten_donuts, 10));
            itemList.add(new SizedText(getString(R.string.eleven), R.drawable.eleven_locks, 11));
            itemList.add(new SizedText(getString(R.string.twelve), R.drawable.twelve_stars, 12));
            itemList.add(new SizedText(getString(R.string.thirteen), R.drawable.thrten_camera, 13));
            itemList.add(new SizedText(getString(R.string.fourteen), R.drawable.forten_headphones, 14));
            itemList.add(new SizedText(getString(R.string.fifteen), R.drawable.fiften_lamps, 15));
            itemList.add(new SizedText(getString(R.string.sixteen), R.drawable.sixteen_flowers, 16));
            itemList.add(new SizedText(getString(R.string.seventeen), R.drawable.seventeen_duck, 17));
            itemList.add(new SizedText(getString(R.string.eighteen), R.drawable.eight_telephones, 18));
            itemList.add(new SizedText(getString(R.string.nineteen), R.drawable.nineteen_teddy_bear, 19));
            itemList.add(new SizedText(getString(R.string.twenty_toys), R.drawable.twenty_toys, 20));
            itemList.add(new SizedText(getString(R.string.one), R.drawable.one_cricket_bat, 21));

        } else if (animalsPos == 3) {
            // Animals use the same 22-entry layout: index 0 copies 20, and 21 copies 1.
            toolbarText.setText(getString(R.string.animals));
            prefsManager.setLang(animalsPos);
            itemList.add(new SizedText(getString(R.string.sparrow), R.drawable.sparrow, 0));
            itemList.add(new SizedText(getString(R.string.catt), R.drawable.cat, 1));
            itemList.add(new SizedText(getString(R.string.cow), R.drawable.cow, 2));
            itemList.add(new SizedText(getString(R.string.crow), R.drawable.crow, 3));
            itemList.add(new SizedText(getString(R.string.deer), R.drawable.deer, 4));
            itemList.add(new SizedText(getString(R.string.dogg), R.drawable.dog, 5));
            itemList.add(new SizedText(getString(R.string.eaglee), R.drawable.eagle, 6));
            itemList.add(new SizedText(getString(R.string.elephant), R.drawable.elephant, 7));
            itemList.add(new SizedText(getString(R.string.girafa), R.drawable.girafa, 8));
            itemList.add(new SizedText(getString(R.string.goat), R.drawable.goat, 9));
            itemList.add(new SizedText(getString(R.string.hen), R.drawable.hen, 10));
            itemList.add(new SizedText(getString(R.string.horse), R.drawable.horse, 11));
            itemList.add(new SizedText(getString(R.string.lion), R.drawable.lion, 12));
            itemList.add(new SizedText(getString(R.string.owl), R.drawable.owl, 13));
            itemList.add(new SizedText(getString(R.string.parrot), R.drawable.parrot, 14));
            itemList.add(new SizedText(getString(R.string.peacock), R.drawable.peacock, 15));
            itemList.add(new SizedText(getString(R.string.penguin), R.drawable.penguin, 16));
            itemList.add(new SizedText(getString(R.string.pigen), R.drawable.pigeon, 17));
            itemList.add(new SizedText(getString(R.string.quail), R.drawable.quail, 18));
            itemList.add(new SizedText(getString(R.string.seagull), R.drawable.seagull, 19));
            itemList.add(new SizedText(getString(R.string.sparrow), R.drawable.sparrow, 20));
            itemList.add(new SizedText(getString(R.string.catt), R.drawable.cat, 21));

        } else if (monthDaysPos == 4) {
            // Month/days mode hides the switch and the pager, shows the list and marks the month
            // label as selected. setLang is not called here, so the stored value keeps whatever it
            // held before.
            switchLayout.setVisibility(View.GONE);
            monthDaysLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            toolbarText.setText(getString(R.string.month_days));
            toolbarText.setTextSize(16);
            monthText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            // monthList was just created empty, so this first load needs no clear.
            loadMonths();
            monthDaysRecycler.setLayoutManager(new LinearLayoutManager(AlphabetsActivity.this, LinearLayoutManager.VERTICAL, false));
            if (monthList != null && monthList.size() > 0) {
                monthAdapter = new SpeechListAdapter(this, monthList);
                monthDaysRecycler.setAdapter(monthAdapter);

            }

        } else if (miscPos == 5) {
            // Miscellaneous uses the same 22-entry layout as numbers and animals: index 0 copies
            // 20, and 21 copies 1.
            toolbarText.setText(getString(R.string.miscellance));
            prefsManager.setLang(miscPos);
            itemList.add(new SizedText(getString(R.string.trophy), R.drawable.trophy, 0));
            itemList.add(new SizedText(getString(R.string.airplan), R.drawable.airplane, 1));
            itemList.add(new SizedText(getString(R.string.alarm), R.drawable.alarm_clock, 2));
            itemList.add(new SizedText(getString(R.string.ambulance), R.drawable.ambulance, 3));
            itemList.add(new SizedText(getString(R.string.bicycle), R.drawable.bicycle, 4));
            itemList.add(new SizedText(getString(R.string.bulb), R.drawable.bulb, 5));
            itemList.add(new SizedText(getString(R.string.carrr), R.drawable.car, 6));
            itemList.add(new SizedText(getString(R.string.comb), R.drawable.comb, 7));
            itemList.add(new SizedText(getString(R.string.computr), R.drawable.computer, 8));
            itemList.add(new SizedText(getString(R.string.footbal), R.drawable.football, 9));
            itemList.add(new SizedText(getString(R.string.gamepad), R.drawable.gamepad, 10));
            itemList.add(new SizedText(getString(R.string.helicptr), R.drawable.helicopter, 11));
            itemList.add(new SizedText(getString(R.string.laptopp), R.drawable.laptop, 12));
            itemList.add(new SizedText(getString(R.string.laundry), R.drawable.laundry, 13));
            itemList.add(new SizedText(getString(R.string.scootr), R.drawable.scooter, 14));
            itemList.add(new SizedText(getString(R.string.speakr), R.drawable.speaker, 15));
            itemList.add(new SizedText(getString(R.string.table), R.drawable.table, 16));
            itemList.add(new SizedText(getString(R.string.telvision), R.drawable.television, 17));
            itemList.add(new SizedText(getString(R.string.toothbursh), R.drawable.toothbrush, 18));
            itemList.add(new SizedText(getString(R.string.train), R.drawable.train, 19));
            itemList.add(new SizedText(getString(R.string.trophy), R.drawable.trophy, 20));
            itemList.add(new SizedText(getString(R.string.airplan), R.drawable.airplane, 21));

        }


        // The adapter is built after the list is filled and uses that same list object, so its
        // page count matches the chosen category.
        SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter(itemList, this);
        PageChangeListener pageChangeListener = new PageChangeListener();
        viewPager.setAdapter(slidePagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Starts on index 1, the first real card, so the copy at 0 is reached only by swiping
        // back.
        viewPager.setCurrentItem(1);
        // The wrap listener must match the list length: LongWrapListener for the 28-entry alphabet
        // list, ShortWrapListener for the 22-entry lists. Month/days gets none.
        if (alphabetsPos == 1) {
            viewPager.addOnPageChangeListener(new LongWrapListener());
        } else if (numbersPos == 2) {
            viewPager.addOnPageChangeListener(new ShortWrapListener());
        } else if (animalsPos == 3) {
            viewPager.addOnPageChangeListener(new ShortWrapListener());
        } else if (miscPos == 5) {
            viewPager.addOnPageChangeListener(new ShortWrapListener());
        }

        findViewById(R.id.back_open_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed already sets this transition; it is set once more after it
                // returns.
                onBackPressed();
                overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
            }
        });

        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A new Timer is created on every toggle, including when the switch is turned off,
                // where it is never scheduled. A running timer stops only the next time its task
                // sees autoSlide set to false, or a new timer or onDestroy cancels it.
                final Timer timer = new Timer();
                // Turning the switch on cancels the previously scheduled timer first, so at most
                // one timer scheduled here is running at any time.
                if (isChecked) {
                    autoSlide = true;
                    if (slideTimer != null) {
                        slideTimer.cancel();
                    }
                    TimerTask timerTask;
                    // The stored value picks the wrap listener and task for 1, 2, 3 or 5, the
                    // numbers the card categories pass to setLang. Any other value returns before
                    // scheduling, after the old timer has already been cancelled. Each turn-on
                    // adds one more wrap listener to the pager.
                    if (prefsManager.getLanguage() == 1) {
                        viewPager.addOnPageChangeListener(new LongWrapListener());
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask.run executes on the Timer's own thread, so the page
                                // change is posted to the pager's UI thread.
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (autoSlide) {
                                            // Advances one page and wraps by list size. On the
                                            // 28-entry alphabet list, page 5 goes to 6 and page 27
                                            // would go to 0, but the wrap listener normally moves
                                            // 27 back to 1 within 500 ms, before the next
                                            // one-second tick.
                                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % itemList.size());
                                        } else {

                                            // Once autoSlide is false, the first tick to run
                                            // cancels the timer this task belongs to and purges
                                            // its queue.
                                            timer.cancel();
                                            timer.purge();
                                        }
                                    }
                                });
                            }
                        };
                    } else if (prefsManager.getLanguage() == 2) {
                        viewPager.addOnPageChangeListener(new ShortWrapListener());
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (autoSlide) {
                                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % itemList.size());
                                        } else {
                                            timer.cancel();
                                            timer.purge();
                                        }
                                    }
                                });
                            }
                        };
                    } else if (prefsManager.getLanguage() == 3) {
                        viewPager.addOnPageChangeListener(new ShortWrapListener());
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (autoSlide) {
                                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % itemList.size());
                                        } else {

                                            timer.cancel();
                                            timer.purge();
                                        }
                                    }
                                });
                            }
                        };
                    } else if (prefsManager.getLanguage() == 5) {
                        viewPager.addOnPageChangeListener(new ShortWrapListener());
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (autoSlide) {
                                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % itemList.size());
                                        } else {

                                            timer.cancel();
                                            timer.purge();
                                        }
                                    }
                                });
                            }
                        };
                    } else {
                        return;
                    }

                    // The first tick comes after one second, then one every second.
                    timer.schedule(timerTask, 1000, 1000);
                    // Kept so the next turn-on and onDestroy can cancel this timer.
                    slideTimer = timer;


                } else {
                    // Clearing the flag stops the running timer on its next tick, not at once.
                    // Setting the current item to its own index leaves the pager where it is.
                    autoSlide = false;
                    viewPager.setCurrentItem(viewPager.getCurrentItem());

                }
            }
        });
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadMonths only appends, so the list is cleared first; without the clear, each
                // tap would add twelve more rows.
                monthList.clear();
                // The selected label gets the accent color and the other label turns black.
                monthText.setTextColor(ContextCompat.getColor(AlphabetsActivity.this, R.color.colorAccent));
                dayText.setTextColor(ContextCompat.getColor(AlphabetsActivity.this, R.color.blackcolor));
                loadMonths();
                // Each tap sets a new layout manager and adapter, replacing whichever list was
                // showing.
                monthDaysRecycler.setLayoutManager(new LinearLayoutManager(AlphabetsActivity.this, LinearLayoutManager.VERTICAL, false));
                if (monthList != null && monthList.size() > 0) {
                    monthAdapter = new SpeechListAdapter(AlphabetsActivity.this, monthList);
                    monthDaysRecycler.setAdapter(monthAdapter);

                }

            }
        });

        daysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared for the same reason as the month list, since the seven weekday rows are
                // appended on every tap.
                dayList.clear();
                dayText.setTextColor(ContextCompat.getColor(AlphabetsActivity.this, R.color.colorAccent));
                monthText.setTextColor(ContextCompat.getColor(AlphabetsActivity.this, R.color.blackcolor));

                dayList.add(new WordItem(getString(R.string.mondy), 0));
                dayList.add(new WordItem(getString(R.string.tuesday), 1));
                dayList.add(new WordItem(getString(R.string.wednesdy), 2));
                dayList.add(new WordItem(getString(R.string.thursdy), 3));
                dayList.add(new WordItem(getString(R.string.friday), 4));
                dayList.add(new WordItem(getString(R.string.satureday), 5));
                dayList.add(new WordItem(getString(R.string.sunday), 6));
                monthDaysRecycler.setLayoutManager(new LinearLayoutManager(AlphabetsActivity.this, LinearLayoutManager.VERTICAL, false));
                if (dayList != null && dayList.size() > 0) {
                    dayAdapter = new LanguageAdapter(AlphabetsActivity.this, dayList);
                    monthDaysRecycler.setAdapter(dayAdapter);
                    dayAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Appends the twelve month rows, each tagged with its zero-based index. It never clears
     * monthList, so a caller that refills the list must clear it first.
     */
    public final void loadMonths() {

        monthList.add(new TitledItem(getString(R.string.january), 0));
        monthList.add(new TitledItem(getString(R.string.feb), 1));
        monthList.add(new TitledItem(getString(R.string.march), 2));
        monthList.add(new TitledItem(getString(R.string.april), 3));
        monthList.add(new TitledItem(getString(R.string.may), 4));
        monthList.add(new TitledItem(getString(R.string.june), 5));
        monthList.add(new TitledItem(getString(R.string.july), 6));
        monthList.add(new TitledItem(getString(R.string.august), 7));
        monthList.add(new TitledItem(getString(R.string.september), 8));
        monthList.add(new TitledItem(getString(R.string.octobr), 9));
        monthList.add(new TitledItem(getString(R.string.novembr), 10));
        monthList.add(new TitledItem(getString(R.string.decembr), 11));

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every getString call in this activity resolves through the context returned by
        // LocaleManager.Helper.onAttach.
        super.attachBaseContext(LocaleManager.Helper.onAttach(newBase));
    }

    /**
     * Builds card pages on demand from the activity's itemList and removes them in destroyItem.
     * The card listeners call back into it to speak a word, refresh the repeat count or show the
     * unsupported-language dialog.
     */
    public class SlidePagerAdapter extends PagerAdapter {

        public final LayoutInflater inflater;
        public final AlphabetsActivity context;

        public SlidePagerAdapter(List<SizedText> itemList, AlphabetsActivity activity) {
            // Assigns the outer activity's itemList, not a field of the adapter, so getCount and
            // instantiateItem both read that list.
            AlphabetsActivity.this.itemList = itemList;
            context = activity;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Returns 0 in month/days mode or when no category matched, because the list stays
            // empty there.
            return itemList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added to the container by hand; destroyItem removes
            // the page the same way.
            View page = inflater.inflate(R.layout.slide_item_layout, container, false);
            ((ImageView) page.findViewById(R.id.slide_image_id)).setImageResource(itemList.get(position).value);
            ((TextView) page.findViewById(R.id.textview_name_id)).setText(itemList.get(position).text);
            // Both listeners receive this adapter to call back into. The repeat-count label is
            // filled from PrefsManager.getSpeak each time a page is built.
            page.findViewById(R.id.speak_name_id).setOnClickListener(new SpeakClickListener(this, position));
            TextView timesText = page.findViewById(R.id.text_times_id);
            timesText.setText(prefsManager.getSpeak());
            page.findViewById(R.id.popup_adapter_id).setOnClickListener(new SpeakMenuListener(this, timesText));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            // Each page object is the inflated View itself, so an identity comparison is enough.
            return view == page;
        }

        // Every page is built again on a refresh, so the pages show the new repeat count.
        @Override
        public int getItemPosition(Object page) {
            return POSITION_NONE;
        }

        /**
         * Because getItemPosition returns POSITION_NONE, this rebuilds every live page, and each
         * new page reads the current count again.
         */
        public void onSpeakCountChanged() {
            notifyDataSetChanged();
        }

        // Warns when no language is chosen, then speaks the word on a worker thread.
        public static void speakItem(SlidePagerAdapter adapter, int position, int lastPosition, String word, String language) {
            // The empty-language check only shows the dialog and does not return, so the network
            // check and speaking still follow. Any exception thrown inside is discarded.
            try {
                if (language.equals("")) {
                    adapter.showUnsupportedDialog();
                }

                if (AppUtils.isNetworkAvailable(adapter.context) && AppUtils.isNetworkAvailable(adapter.context)) {
                    // SpeakPlayerTask gets the word, the language, the last position and the
                    // current position, and runs on a new thread off the UI thread.
                    new Thread(new SpeakPlayerTask(adapter, word, language, lastPosition, position)).start();
                } else {
                    // With no network, a toast is shown and nothing is spoken.
                    Activity context = adapter.context;
                    AppUtils.showToast(context, context.getString(R.string.pl));
                }
            } catch (Exception ignored) {

            }
        }

        public final void showUnsupportedDialog() {
            // Built on the activity itself. The result goes into the outer dialog field, which the
            // cancel icon's listener dismisses.
            AlertDialog.Builder builder = new AlertDialog.Builder(AlphabetsActivity.this);
            LayoutInflater inflater = LayoutInflater.from(AlphabetsActivity.this);
            View view = inflater.inflate(R.layout.language_not_support, null);
            LinearLayout bgLAyout = view.findViewById(R.id.bg_dialog_id);

            ImageView cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            builder.setView(view);
            dialog = builder.create();
            dialog.setCancelable(true);
            if (dialog.getWindow() != null) {
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.show();


        }
    }

    // Jumps from the padding pages at both ends back into the 26 real letters.
    public class LongWrapListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // After 500 ms, page 0 (the copy of card 26) jumps to 26 with animation, and page 27
            // (the copy of card 1) jumps to 1 without animation; other pages are left alone. For
            // example, swiping back from 1 selects 0, and the pager then moves to 26.
            switch (arg0) {
                case 0:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(26, true);
                        }
                    }, 500);
                    break;

                case 27:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(1, false);
                        }
                    }, 500);
                    break;
            }
        }
    }

    // Jumps from the padding pages at both ends back into the 20 real items.
    public class ShortWrapListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Works like LongWrapListener for the 22-entry lists: after 500 ms, page 0 goes to 20
            // with animation and page 21 goes to 1 without animation.
            switch (arg0) {
                case 0:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(20, true);
                        }
                    }, 500);
                    break;

                case 21:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(1, false);
                        }
                    }, 500);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last timer the switch scheduled, so no further ticks are queued after the
        // activity is gone; earlier timers were cancelled when a newer one replaced them.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
    }
}
