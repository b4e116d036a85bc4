/*
 * Lists an identifier for each sync worker, each paired with a string resource id for its task
 * name. Workers pass their entry to their base class, for example SATELLITE_IMAGES and
 * ERROR_LOCALIZATION in this document.
 */
package com.quavilio.operations.remote.worker.base

import com.cynorix.cropio.R

/**
 * When no argument is given, nameStringId defaults to 0, so entries without a resource still
 * compile.
 */
enum class WorkerId(nameStringId: Int = 0) {
    NDVI(R.string.task_ndvi),
    WEATHER_ITEMS(R.string.task_weather),
    WEATHER_HISTORY_ITEMS(R.string.task_weather_history),
    SOIL_MOISTURE(R.string.task_soil_moisture),
    TEMPERATURE_DATA(R.string.task_temperature_data),
    SATELLITE_IMAGES(R.string.task_satellite_images),
    FIELD_GROUPS(R.string.task_field_groups),
    FIELD_SHAPES(R.string.task_field_shapes),
    ERROR_LOCALIZATION(R.string.task_localization),
    SCOUT_REPORTS(R.string.task_scout_reports),
    CUSTOM_FIELDS(R.string.task_custom_fields),
    MIX_ITEMS(R.string.task_mix_items),
    PHOTOS_TEXTUAL(R.string.task_photos_textual),
    AGRO_OPERATIONS(R.string.task_agro_operations),
    AGRO_RECOMMENDATIONS(R.string.task_agro_recommendations),
    FIELDS(R.string.task_fields),
    INVENTORY_HISTORY_ITEMS(R.string.task_inventory_history_items),
    PRODUCTIVITY_ESTIMATES(R.string.task_productivity_estimates),
    HISTORY_ITEMS(R.string.task_history_items),
    GROUP_FOLDERS(R.string.task_group_folders),
    CROPS(R.string.task_crops),
    CHEMICALS(R.string.task_chemicals),
    FERTILIZERS(R.string.task_fertilizers),
    SEEDS(R.string.task_seeds),
    USERS(R.string.task_users),
    WORK_TYPE_GROUPS(R.string.task_work_type_groups),
    WORK_TYPES(R.string.task_work_types),
    GROWTH_SCALES(R.string.task_growth_scales),
    GROWTH_STAGE_GROUPS(R.string.task_growth_stage_groups),
    GROWTH_STAGES(R.string.task_growth_stages),
    GROWTH_SCALES_CROP_ASSIGNMENTS(R.string.task_growth_scales_crop_assignments),
    ADDITIONAL_OBJECTS(R.string.task_additional_objects),
    SOIL_TEST_TASKS(R.string.task_soil_test_tasks),
    PLANT_THREATS(R.string.task_plant_threats),
    PLANT_THREAT_CROP_ASSIGNMENTS(R.string.task_plant_threats_assignments),
    /**
     * These six entries take the default value 0 instead of a string resource.
     */
    MACHINE_TASKS,
    MACHINES,
    IMPLEMENTS,
    MT_AO_MAPPINGS,
    AVATARS,
    MTMFI_MIX_ITEMS,

    /**
     * The scout report and scouting entries from here on follow the same pattern, each with its
     * own task string.
     */
    SCOUT_REPORT_POINT(R.string.task_report_points),
    SCOUT_REPORT_POINT_ISSUE(R.string.task_report_point_issues),
    SCOUT_REPORT_POINT_ISSUE_PLANT_PART(R.string.task_report_point_issue_plant_parts),
    SCOUT_REPORT_POINT_MEASUREMENT(R.string.task_report_point_measurements),
    SCOUTING_TASKS(R.string.task_scouting_tasks),
    SCOUTING_TASKS_USER_ASSIGNMENTS(R.string.task_scouting_task_user_assignments),
    SCOUTING_TASK_POINTS(R.string.task_scouting_task_points),
    SETTINGS(R.string.task_setttings),
    SCOUT_REPORT_MEASUREMENT_TYPES(R.string.task_measurement_types),
    SCOUT_REPORT_MEASUREMENT_VALUE_TYPES(R.string.task_measurement_value_types),
    SCOUT_REPORT_MEASUREMENT_UNITS(R.string.task_measurement_units),
    SCOUT_REPORT_TEMPLATES(R.string.task_measurement_templates),
    SCOUT_REPORT_TEMPLATE_CROP_ASSIGNMENTS(R.string.task_measurement_template_crop_assignments),
    /**
     * The trailing comma after the last entry is allowed by Kotlin and leaves the enum body
     * unchanged.
     */
    SCOUT_REPORT_TEMPLATE_MEASUREMENT_TYPE_ASSIGNMENTS(
        R.string.task_measurement_template_type_assignments
    ),
}
