/*
 * Maps each TabType to two things: the fragment that fills a tab's page and the MainTabView that
 * draws the tab's button. getTabFragment builds most pages through navigationFragment with a route
 * path and returns null for any type it does not list. createTab hands off to createTabView, which
 * picks two drawables and a label string for each type. Every tab view gets the same two colours,
 * which are read once at file level. The two mappings are chosen separately, so a type can have a
 * button without a page (home) or a page that uses the default button (photo, joke, browser).
 */
package com.alvaza.cmmagnify.middle

import android.content.Context
import androidx.fragment.app.Fragment
import app.router.FragmentRouter
import cm.lib.utils.ExtKt.getResColor
import cm.lib.utils.navigationFragment
import cm.lib.utils.IntExtKt.parseToString
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.view.MainTabView

/**
 * Top-level values are evaluated once, on first use of this file's members, and every MainTabView
 * built below shares them instead of reading the colours again.
 */
val normalColor = getResColor(R.color.color_tab_normal)
val selectColor = getResColor(R.color.color_tab_select)

/**
 * Adds nothing of its own: the same type always gives the same view that createTabView builds.
 */
fun createTab(context: Context, type: TabType): MainTabView {
    return createTabView(context, type)
}

/**
 * Any type not matched here, for example home, falls through to null, so callers must cope with a
 * tab that has no fragment.
 */
fun getTabFragment(tabType: TabType): Fragment?{
  return when (tabType) {
        // bdnews does not route to its own screen. It opens the browser container route and passes
        // the inner route as the string argument fragment_path.
        TabType.bdnews -> navigationFragment(
            "/browser/HomeBrowserContainerFragment"
        ) {
            withString("fragment_path", "/bd/BdNewsFragment")
        }
        // The empty configuration block adds no arguments, so this branch behaves like the plain
        // route calls below it.
        TabType.browser -> navigationFragment("/browser/BrowserFragment"){

        }
        TabType.photo -> navigationFragment("/photo/PhotoFragment")
        TabType.joke -> navigationFragment("/joke/JokeFragment")
        TabType.weather -> navigationFragment("/weather/WeatherFragment")
        TabType.callshow -> navigationFragment("/callshow/CallShowFragment")
        TabType.callshow_classify -> navigationFragment("/callshow/classify/CallShowFragment")
        TabType.sports -> navigationFragment("/sport/SportFragment")
        TabType.pedometer -> navigationFragment("/step/StepFragment")
        TabType.learning -> navigationFragment("/learning/LearningFragment")
        TabType.brain -> navigationFragment("/brain/BrainFragment")
        TabType.drink -> navigationFragment("/drink/DrinkFragment")
        TabType.idiom -> navigationFragment("/idiom/IdiomFragment")
        TabType.answer -> navigationFragment("/answer/AnswerFragment")
        TabType.cook -> navigationFragment("/cook/CookFragment")
        TabType.my -> navigationFragment("/mine/MineFragment")
        TabType.novel -> navigationFragment("/baidu/NovelFragment")
        // This is the only branch that builds its fragment through FragmentRouter.createFragment
        // instead of navigationFragment.
        TabType.ttvideo -> FragmentRouter.createFragment("/tt/TtVideoFragment")
        // Both types lead to the same route. magnifier has no branch in createTabView, so its
        // button falls back to the home look while its page is the magnifier screen.
        TabType.magnifier, TabType.magnifier_main -> navigationFragment("/garletro/GarletroMainFragment")
        TabType.magnifier_pure -> navigationFragment("/garletro/GarletroPureMainFragment")
        TabType.account -> navigationFragment("/account/KeepAccountMainFragment")
        else -> null
    }

}


/**
 * Types without a branch, such as photo, joke, browser, ttvideo, novel, callshow and cook, reach
 * else and get the home icons and label, so those tabs look the same as home.
 */
fun createTabView(context: Context, type: TabType) = when (type) {
    TabType.home -> MainTabView(
        context,
        R.drawable.ic_shouye_w,
        R.drawable.ic_shouye_x,
        parseToString(R.string.tab_text_home),
        normalColor,
        selectColor
    )

    TabType.account -> MainTabView(
        context,
        R.drawable.ic_jizhang_w,
        R.drawable.ic_jizhang_x,
        parseToString(R.string.tab_text_account),
        normalColor,
        selectColor
    )

    // This branch and magnifier_pure build identical views. Only getTabFragment tells the two
    // types apart, by their different routes.
    TabType.magnifier_main -> MainTabView(
        context,
        R.drawable.ic_fangdajing_w,
        R.drawable.ic_fangdajing_x,
        parseToString(R.string.tab_text_garletro),
        normalColor,
        selectColor
    )

    TabType.magnifier_pure -> MainTabView(
        context,
        R.drawable.ic_fangdajing_w,
        R.drawable.ic_fangdajing_x,
        parseToString(R.string.tab_text_garletro),
        normalColor,
        selectColor
    )

    TabType.weather -> MainTabView(
        context,
        R.drawable.icon_tianqi_w,
        R.drawable.icon_tianqi_x,
        parseToString(R.string.tab_text_weather),
        normalColor,
        selectColor
    )

    TabType.sports -> MainTabView(
        context,
        R.drawable.sport_tab_ic_gray,
        R.drawable.sport_tab_ic_green,
        parseToString(R.string.tab_text_sports),
        normalColor,
        selectColor
    )

    TabType.pedometer -> MainTabView(
        context,
        R.drawable.ic_jibu_w,
        R.drawable.ic_jibu_x,
        parseToString(R.string.tab_text_step),
        normalColor,
        selectColor
    )

    TabType.learning -> MainTabView(
        context,
        R.drawable.icon_learning_gray,
        R.drawable.icon_learning_blue,
        parseToString(R.string.tab_text_learning),
        normalColor,
        selectColor
    )

    TabType.brain -> MainTabView(
        context,
        R.drawable.ic_naodong_w,
        R.drawable.ic_naodong_x,
        parseToString(R.string.tab_text_brain),
        normalColor,
        selectColor
    )

    TabType.my -> MainTabView(
        context,
        R.drawable.ic_wode_w,
        R.drawable.ic_wode_x,
        parseToString(R.string.tab_text_mine),
        normalColor,
        selectColor
    )
    TabType.drink -> MainTabView(
        context,
        R.drawable.drink_tab_ic_gray,
        R.drawable.drink_tab_ic_green,
        parseToString(R.string.tab_text_drink),
        normalColor,
        selectColor
    )
    TabType.idiom -> MainTabView(
        context,
        R.drawable.icon_chengyu_gray,
        R.drawable.icon_chengyu_blue,
        parseToString(R.string.tab_text_idiom),
        normalColor,
        selectColor
    )
    TabType.answer -> MainTabView(
        context,
        R.drawable.ic_dati_w,
        R.drawable.ic_dati_x,
        parseToString(R.string.tab_text_answer),
        normalColor,
        selectColor
    )
    else -> MainTabView(
        context,
        R.drawable.ic_shouye_w,
        R.drawable.ic_shouye_x,
        parseToString(R.string.tab_text_home),
        normalColor,
        selectColor
    )
}
