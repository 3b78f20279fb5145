/*
 * Holds three fixed lists of 17 entries each that describe count categories: title string resource
 * ids, key strings and unit labels. They are aligned by index, so entry i in one list describes
 * the same category as entry i in the others. Adding, removing or reordering an entry must
 * therefore be done in all three lists at once. Only the title ids and the keys are exposed
 * through getters.
 */
package com.tools.app.factory;

import com.xagz.top.scanner.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Static configuration describing the count categories exposed to callers.
 */
public final class CountConfig {

    public static final List<Integer> getTitleResIds() {
        return titleResIds;
    }

    public static final List<String> getJsKeys() {
        return jsKeys;
    }

    /**
     * Grouped by the number after type_ in each resource name: eight type_0 entries, then four
     * type_1 entries, then five type_2 entries.
     */
    private static final List<Integer> titleResIds = CollectionsKt.listOf(
            R.string.title_count_type_0_1,
            R.string.title_count_type_0_2,
            R.string.title_count_type_0_3,
            R.string.title_count_type_0_4,
            R.string.title_count_type_0_5,
            R.string.title_count_type_0_6,
            R.string.title_count_type_0_7,
            R.string.title_count_type_0_8,
            R.string.title_count_type_1_1,
            R.string.title_count_type_1_2,
            R.string.title_count_type_1_3,
            R.string.title_count_type_1_4,
            R.string.title_count_type_2_1,
            R.string.title_count_type_2_2,
            R.string.title_count_type_2_3,
            R.string.title_count_type_2_4,
            R.string.title_count_type_2_5
    );

    private static final List<String> jsKeys = CollectionsKt.listOf(
            "js_gg",
            "js_fg",
            "js_tyg",
            "js_gj",
            "js_lk",
            "js_pk",
            "js_ym",
            "js_fm",
            "js_tyyx",
            "js_tyfx",
            "js_tykx",
            "js_tysx",
            "js_zz",
            "js_nk",
            "js_blj",
            "js_jn",
            "js_yw"
    );

    /**
     * Follows the same grouping as the other two lists: the first twelve entries share one label,
     * then come five entries of their own.
     */
    private static final List<String> unitLabels = CollectionsKt.listOf(
            "\u6839", "\u6839", "\u6839", "\u6839", "\u6839", "\u6839", "\u6839", "\u6839",
            "\u6839", "\u6839", "\u6839", "\u6839",
            "\u9897", "\u9897", "\u5377", "\u9897", "\u9897"
    );
}
