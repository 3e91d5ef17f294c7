package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback, PlayerStalkerInterface,LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.txt_www_web_link) TextView txt_www_web_link;
    @BindView(R.id.ll_back) LinearLayout ll_back;
    @BindView(R.id.ll_audio_subtitle_settings) LinearLayout ll_audio_subtitle_settings;
    @BindView(R.id.ll_client_report_txt) LinearLayout ll_client_report_txt;



    /**
     * Restyles the player screen's focusable controls by tag when focus changes. The tag is read
     * from the view given to the constructor, but backgrounds are set on the view the callback
     * reports, so register the listener on the same view it was built with. Tags are compared with
     * String.equals, so a tag must be the String "1", not Integer 1. The first matching branch
     * wins. A null view, null tag or unlisted tag leaves everything unchanged.
     */
    private class OnFocusChangeAccountListener implements View.OnFocusChangeListener {
        private final View view;

        public OnFocusChangeAccountListener(View view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 1.0 is the resting size. Both branches below overwrite it, with 1.08 when focused
            // and 1.0 when not.
            float scale = 1.0F;
            if (hasFocus) {
                if (hasFocus) {
                    scale = 1.08F;
                } else {
                    scale = 1.0F;
                }
                // Tags 1, 2, 3, 9 and 26 are the enlarging buttons. They get the focused shadow
                // and a scale of 1.08, so they draw 8% bigger (a 100 px icon becomes 108 px). Tags
                // 1, 2 and 26 also show a companion layout, which the lost-focus branch hides
                // again.
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    // ll_back, ll_audio_subtitle_settings and ll_client_report_txt are @BindView
                    // fields. They stay null until ButterKnife binds this activity, so focus
                    // events must not arrive before binding.
                    ll_back.setVisibility(View.VISIBLE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    ll_audio_subtitle_settings.setVisibility(View.VISIBLE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                } else if (view != null && view.getTag() != null && view.getTag().equals("4")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("5")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("6")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("7")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("8")) {
                    // tag 8 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("9")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);

                } else if (view != null && view.getTag() != null && view.getTag().equals("10")) {
                    // tag 10 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("11")) {
                    // A colour resource passed to getDrawable gives a plain colour fill. Tag 11
                    // switches between two such fills, unlike the shaped drawables used elsewhere.
                    v.setBackground(getResources().getDrawable(R.color.hp_cyan_dark));
                } else if (view != null && view.getTag() != null && view.getTag().equals("12")) {
                    v.setBackground(getResources().getDrawable(R.drawable.blue_btn_effect));
                } else if (view != null && view.getTag() != null && view.getTag().equals("13")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("14")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_light));
                } else if (view != null && view.getTag() != null && view.getTag().equals("buffer_parent_txt_container")) {
                    // The client report rows share one focus/unfocus drawable pair: the parent
                    // containers and their audio, subtitle and other checkbox children. A new row
                    // needs a branch in both halves, or it keeps its focused look after losing
                    // focus.
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("subtitle_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("txt_www_web_link")) {
                    // The link changes text colour rather than background, and acts on the bound
                    // txt_www_web_link field rather than v. It is blue while focused and white
                    // otherwise.
                    txt_www_web_link.setTextColor(getResources().getColor(R.color.blue));
                }else if (view != null && view.getTag() != null && view.getTag().equals("audio_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_fifth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("copyright_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("another_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("feedback_edittext")) {
                    // The feedback edit text uses its own pair, clientreport_focus and
                    // clientreport_unfocus.
                    v.setBackground(getResources().getDrawable(R.drawable.clientreport_focus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("26")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    ll_client_report_txt.setVisibility(View.VISIBLE);

                }
            } else if (!hasFocus) {
                if (hasFocus) {
                    scale = 1.08F;
                } else {
                    scale = 1.0F;
                }

                // Scale is always 1.0 in this branch, so the enlarged buttons return to normal
                // size. Only this direction calls performAlphaAnimation, and it passes false.
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                    // GONE rather than INVISIBLE, so the companion layout takes no space while its
                    // button is unfocused.
                    ll_back.setVisibility(View.GONE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("2")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                    ll_audio_subtitle_settings.setVisibility(View.GONE);
                } else if (view != null && view.getTag() != null && view.getTag().equals("3")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                } else if (view != null && view.getTag() != null && view.getTag().equals("4")) {
                    // Tags 4 to 7, 13 and 14 get a light shadow on focus and no background at all
                    // on loss. Any background they had in the layout is gone after their first
                    // loss of focus.
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("5")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("6")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("7")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("8")) {
                    // tag 8 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("9")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                } else if (view != null && view.getTag() != null && view.getTag().equals("10")) {
                    // tag 10 keeps its background
                } else if (view != null && view.getTag() != null && view.getTag().equals("11")) {
                    v.setBackground(getResources().getDrawable(R.color.cat_search_background_live));
                } else if (view != null && view.getTag() != null && view.getTag().equals("12")) {
                    v.setBackground(getResources().getDrawable(R.drawable.black_button_dark));
                } else if (view != null && view.getTag() != null && view.getTag().equals("13")) {
                    v.setBackground(null);
                } else if (view != null && view.getTag() != null && view.getTag().equals("14")) {
                    v.setBackground(null);
                }else if (view != null && view.getTag() != null && view.getTag().equals("26")) {
                    v.setBackground(getResources().getDrawable(R.drawable.icon_shadow));
                    performScaleXAnimation(scale);
                    performScaleYAnimation(scale);
                    performAlphaAnimation(hasFocus);
                    ll_client_report_txt.setVisibility(View.GONE);
                }else if (view != null && view.getTag() != null && view.getTag().equals("buffer_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("subtitle_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_subtitle_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                } else if (view != null && view.getTag() != null && view.getTag().equals("audio_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_audio_child_fifth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("copyright_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("another_parent_txt_container")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_first")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_second")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_third")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("checkbox_another_child_forth")) {
                    v.setBackground(getResources().getDrawable(R.drawable.client_report_option_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("feedback_edittext")) {
                    v.setBackground(getResources().getDrawable(R.drawable.clientreport_unfocus));
                }else if (view != null && view.getTag() != null && view.getTag().equals("txt_www_web_link")) {
                    txt_www_web_link.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }

}
