package com.alvaza.cmmagnify.middle

import android.content.Context
import androidx.fragment.app.Fragment
import app.router.FragmentRouter
import cm.lib.utils.getResColor
import cm.lib.utils.navigationFragment
import cm.lib.utils.parseToString
import com.alvaza.cmmagnify.R
import com.alvaza.cmmagnify.view.MainTabView

/**
 * Read once when this file's top-level values are first used, then shared by every tab view below.
 */
val normalColor = getResColor(R.color.color_tab_normal)
val selectColor = getResColor(R.color.color_tab_select)

/**
 * Never returns null: types without their own look get the home tab's icons and text.
 */
fun createTab(context: Context, type: TabType): MainTabView {
    return createTabView(context, type)
}

/**
 * Returns null for any type not listed, for example home, so callers must handle a tab with no
 * page.
 */
fun getTabFragment(tabType: TabType): Fragment?{
  return when (tabType) {
        // This type opens a container page and passes the real page's route in the "fragment_path"
        // argument.
        TabType.bdnews -> navigationFragment(
            "/browser/HomeBrowserContainerFragment"
        ) {
            withString("fragment_path", "/bd/BdNewsFragment")
        }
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
        // Unlike the other entries, this one goes through FragmentRouter.createFragment rather
        // than navigationFragment.
        TabType.ttvideo -> FragmentRouter.createFragment("/tt/TtVideoFragment")
        // Both magnifier types open the same page. Only magnifier_main has its own tab look;
        // magnifier falls back to the home look.
        TabType.magnifier, TabType.magnifier_main -> navigationFragment("/garletro/GarletroMainFragment")
        TabType.magnifier_pure -> navigationFragment("/garletro/GarletroPureMainFragment")
        TabType.account -> navigationFragment("/account/KeepAccountMainFragment")
        else -> null
    }

}


/**
 * Any type without a branch here gets the home look, even if getTabFragment gives it a different
 * page. For example, bdnews, photo and cook are labelled as home. Keep the two mappings in step
 * when adding a type.
 */
fun createTabView(context: Context, type: TabType) = when (type) {
    TabType.home -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_shouye_w,
        drawableSelectId = R.drawable.ic_shouye_x,
        text = parseToString(R.string.tab_text_home),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    TabType.account -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_jizhang_w,
        drawableSelectId = R.drawable.ic_jizhang_x,
        text = parseToString(R.string.tab_text_account),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    TabType.magnifier_main -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_fangdajing_w,
        drawableSelectId = R.drawable.ic_fangdajing_x,
        text = parseToString(R.string.tab_text_garletro),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    // Same icons and text as magnifier_main. Only the page opened by getTabFragment differs.
    TabType.magnifier_pure -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_fangdajing_w,
        drawableSelectId = R.drawable.ic_fangdajing_x,
        text = parseToString(R.string.tab_text_garletro),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    TabType.weather -> MainTabView(
        context = context,
        drawableId = R.drawable.icon_tianqi_w,
        drawableSelectId = R.drawable.icon_tianqi_x,
        text = parseToString(R.string.tab_text_weather),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    // Sports, learning, drink and idiom use gray/colored icon pairs, while the other tabs use
    // _w/_x pairs.
    TabType.sports -> MainTabView(
        context = context,
        drawableId = R.drawable.sport_tab_ic_gray,
        drawableSelectId = R.drawable.sport_tab_ic_green,
        text = parseToString(R.string.tab_text_sports),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    TabType.pedometer -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_jibu_w,
        drawableSelectId = R.drawable.ic_jibu_x,
        text = parseToString(R.string.tab_text_step),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    TabType.learning -> MainTabView(
        context = context,
        drawableId = R.drawable.icon_learning_gray,
        drawableSelectId = R.drawable.icon_learning_blue,
        text = parseToString(R.string.tab_text_learning),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    TabType.brain -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_naodong_w,
        drawableSelectId = R.drawable.ic_naodong_x,
        text = parseToString(R.string.tab_text_brain),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )

    TabType.my -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_wode_w,
        drawableSelectId = R.drawable.ic_wode_x,
        text = parseToString(R.string.tab_text_mine),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )
    TabType.drink -> MainTabView(
        context = context,
        drawableId = R.drawable.drink_tab_ic_gray,
        drawableSelectId = R.drawable.drink_tab_ic_green,
        text = parseToString(R.string.tab_text_drink),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )
    TabType.idiom -> MainTabView(
        context = context,
        drawableId = R.drawable.icon_chengyu_gray,
        drawableSelectId = R.drawable.icon_chengyu_blue,
        text = parseToString(R.string.tab_text_idiom),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )
    TabType.answer -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_dati_w,
        drawableSelectId = R.drawable.ic_dati_x,
        text = parseToString(R.string.tab_text_answer),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )
    else -> MainTabView(
        context = context,
        drawableId = R.drawable.ic_shouye_w,
        drawableSelectId = R.drawable.ic_shouye_x,
        text = parseToString(R.string.tab_text_home),
        fontColor = normalColor,
        fontColorSelect = selectColor
    )
}
