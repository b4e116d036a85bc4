/*
 * Turns a layout id plus the tag on a root view into a binding object, and a tag back into a
 * layout id, using two static tables and one switch. getDataBinder looks the id up in
 * INTERNAL_LAYOUT_ID_LOOKUP to get an index from 1 to 183, compares the view's tag with the
 * literal tags accepted for that index, and wraps the view in a new instance of the matching
 * binding class. getLayoutId goes the other way through the map in InnerLayoutIdLookup, and for
 * any tag in that map its result can be passed straight back to getDataBinder with a view carrying
 * the same tag. Both tables are filled once by static initialisers and, within this file, only
 * read afterwards. The array form of getDataBinder, collectDependencies and convertBrIdToString
 * never build a binding and return null or an empty list.
 */
package com.cynorix.cropio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityRalsarixMapBinding;
import app.databinding.ActivityReportIssueEditBinding;
import app.databinding.ActivityScoutingTaskViewBinding;
import app.databinding.AdvancedListBinding2;
import app.databinding.AgroOperationItemBinding;
import app.databinding.AppBarBinding;
import app.databinding.AppBarStepperBinding;
import app.databinding.ApplicationTypeBinding;
import app.databinding.ApplicationsBinding;
import app.databinding.ApplicationsSectionBinding;
import app.databinding.ApplicationsSectionBinding2;
import app.databinding.AreaInfoBinding;
import app.databinding.ChartCardBinding;
import app.databinding.ChartCardBinding2;
import app.databinding.ChartCardBinding3;
import app.databinding.ChoiceItemBinding;
import app.databinding.CollapsingAppBarBinding2;
import app.databinding.CropCardBinding;
import app.databinding.CropItemBinding;
import app.databinding.CropItemBinding2;
import app.databinding.CropRotationBinding;
import app.databinding.CropSelectionBinding;
import app.databinding.CustomFieldsBinding;
import app.databinding.DatePickerBinding;
import app.databinding.DatesListBinding;
import app.databinding.EmptyStateScrollBinding;
import app.databinding.ExpandableItemBinding;
import app.databinding.ExpenseEditRowBinding;
import app.databinding.FeedItemBinding;
import app.databinding.FieldAreaCardBinding;
import app.databinding.FieldBottomSheetBinding;
import app.databinding.FieldCardBinding;
import app.databinding.FieldCardBinding2;
import app.databinding.FieldCropsBinding;
import app.databinding.FieldEditBinding;
import app.databinding.FieldHistoryBinding;
import app.databinding.FieldHistoryBinding2;
import app.databinding.FieldInfoBinding;
import app.databinding.FieldInfoBindingImpl;
import app.databinding.FieldItemBinding;
import app.databinding.FieldListBinding;
import app.databinding.FieldListItemBinding;
import app.databinding.FieldShapeBinding;
import app.databinding.FlexPartItemBinding;
import app.databinding.FolderInputBinding;
import app.databinding.ForecastBinding;
import app.databinding.ForecastBindingImpl;
import app.databinding.FragmentCardFieldProductivityBinding;
import app.databinding.FragmentMapLayerTypeBinding;
import app.databinding.FragmentOperationsPagerContainerBinding;
import app.databinding.FragmentPlanmeterMapManualBinding;
import app.databinding.FragmentPlanmeterMapViewBinding;
import app.databinding.ThreatFormBinding;
import app.databinding.FragmentReportPointMapBinding;
import app.databinding.FragmentScoutingTaskPointsMapBinding;
import app.databinding.FragmentScoutingTaskResponsibleBinding;
import app.databinding.FragmentTasksBinding;
import app.databinding.FragmentWorkTypesBinding;
import app.databinding.FrameContainerBinding;
import app.databinding.FrameContainerBinding3;
import app.databinding.FrameContentBinding;
import app.databinding.GpsPlaceholdersBindingImpl;
import app.databinding.GpsPromptBinding;
import app.databinding.GroupFeedBinding;
import app.databinding.GroupHeaderBinding;
import app.databinding.GroupPathItemBinding;
import app.databinding.HistorySpinnerBinding;
import app.databinding.HomeContainersBinding;
import app.databinding.HomeMenuBinding;
import app.databinding.ImageCardBinding;
import app.databinding.ImageCardVariantBinding;
import app.databinding.ImageTitleBinding;
import app.databinding.ImplementCardBinding;
import app.databinding.ItemBinding;
import app.databinding.ItemPhotoBinding;
import app.databinding.LeftDrawerBinding;
import app.databinding.LevelDetailsBinding;
import app.databinding.ListBinding2;
import app.databinding.ListContainerBinding;
import app.databinding.ListItemCropFilterBinding;
import app.databinding.ListItemCropRegionBinding;
import app.databinding.ListItemFieldHistoryBinding;
import app.databinding.ListItemMtfmiMixItemBinding;
import app.databinding.ListItemRadioBinding;
import app.databinding.ListItemRalsarixBinding;
import app.databinding.ListItemSimpleFieldBinding;
import app.databinding.ListItemTaskBinding;
import app.databinding.ListItemWeatherDayForecastBinding;
import app.databinding.ListLayoutBinding;
import app.databinding.ListProgressBinding;
import app.databinding.ListScreenBinding;
import app.databinding.ListScreenBinding2;
import app.databinding.ListStateBinding;
import app.databinding.ListWithAddBinding;
import app.databinding.ListWithSearchBinding;
import app.databinding.LoadProgressBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.LorlaRenBinding;
import app.databinding.MachineTaskBinding;
import app.databinding.MachineTaskItemBinding;
import app.databinding.MainActivityBinding;
import app.databinding.MainActivityBinding2;
import app.databinding.MainBinding2;
import app.databinding.MainBindingImpl;
import app.databinding.MapControlsBinding;
import app.databinding.MapControlsBinding2;
import app.databinding.MapFabBinding2;
import app.databinding.MapPagerBinding;
import app.databinding.MarkerItemBinding;
import app.databinding.MixItemBinding;
import app.databinding.OperationDetailsBinding;
import app.databinding.OperationFormBinding;
import app.databinding.OperationResultBinding;
import app.databinding.OperationsSpinnerBinding;
import app.databinding.PageBinding;
import app.databinding.PageFrameBinding;
import app.databinding.PagerBindingImpl;
import app.databinding.PagerTabsBinding2;
import app.databinding.PhotoItemBindingImpl;
import app.databinding.PhotoViewerBinding;
import app.databinding.PhotoViewerBindingImpl;
import app.databinding.PhotosActivityBinding;
import app.databinding.PhotosBinding;
import app.databinding.PhotosListBinding2;
import app.databinding.PlantPartBinding;
import app.databinding.PlantPartFormBinding;
import app.databinding.ProgressCardBinding;
import app.databinding.ProgressDialogBinding;
import app.databinding.ProgressFabBinding;
import app.databinding.RadioItemBinding2;
import app.databinding.RalsarixBinding;
import app.databinding.RecommendationBinding;
import app.databinding.RecommendationItemBinding;
import app.databinding.RecyclerBindingImpl;
import app.databinding.ReportFragmentBinding;
import app.databinding.ReportItemsBinding;
import app.databinding.ReportLocationBinding;
import app.databinding.ReportPhotoItemBinding;
import app.databinding.RibbonBindingImpl;
import app.databinding.RibbonCardBinding;
import app.databinding.RibbonDateBinding;
import app.databinding.SatImageItemBinding;
import app.databinding.ScoutReportsCardBinding;
import app.databinding.SearchBarBinding;
import app.databinding.SearchListBinding;
import app.databinding.SearchListBinding2;
import app.databinding.SearchListBinding3;
import app.databinding.SearchListBinding4;
import app.databinding.SearchableListBinding;
import app.databinding.SectionFormBinding;
import app.databinding.SectionInfoBinding;
import app.databinding.SelectableItemBinding;
import app.databinding.SeparatorBinding;
import app.databinding.ShapeEditBinding;
import app.databinding.ShapesListBinding;
import app.databinding.SimpleListBinding;
import app.databinding.SingleFabBinding;
import app.databinding.SoilSamplersBinding;
import app.databinding.SpacingFormBinding;
import app.databinding.SpeedDialListBinding;
import app.databinding.StageListItemBinding;
import app.databinding.StateCardBinding;
import app.databinding.StatusItemBinding;
import app.databinding.StatusRadioBinding;
import app.databinding.StepperBinding;
import app.databinding.TabPagerBinding;
import app.databinding.TabsFragmentBinding;
import app.databinding.TaskDetailsBinding;
import app.databinding.TextInputBinding;
import app.databinding.TextItemBinding2;
import app.databinding.TextSeparatorBinding;
import app.databinding.ThresholdSectionBinding;
import app.databinding.TilesProgressLayoutBinding;
import app.databinding.TimelineItemBinding;
import app.databinding.TitleDescriptionBinding;
import app.databinding.ToolbarBinding;
import app.databinding.ToolbarContainerBinding2;
import app.databinding.ToolbarFragmentBinding;
import app.databinding.ToolbarFragmentBinding2;
import app.databinding.ToolbarFragmentBindingImpl;
import app.databinding.ToolbarIncludeBinding;
import app.databinding.TwoLineItemBinding;
import app.databinding.TwoLineItemBinding2;
import app.databinding.ViewCustomFieldPopupBinding;
import app.databinding.ViewLeftDrawerHeaderBinding;
import app.databinding.WeatherHeaderBindingImpl;
import app.databinding.WorkStatusCardsBinding;
import app.databinding.WorkTypeBinding;
import app.databinding.WorkTypeItemBinding2;
import app.databinding.WorkTypeStatusBinding;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Turns a layout resource id and the tag on its root view into the binding class for that layout.
 * It works in two steps. First, INTERNAL_LAYOUT_ID_LOOKUP maps the id to a local index. Then the
 * tag string chooses among that layout's folder variants. A layout id this class does not list
 * gives null from both getDataBinder methods, and a tag it does not list gives 0 from getLayoutId. A listed layout with a
 * missing or unmatched tag throws instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run from 1 to 183, with no gaps and no repeats. 0 is never used:
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of ours", so a
   * constant set to 0 could never be reached. Two constants with the same value would also fail to
   * compile as switch labels in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYAGROOPERATIONCREATE = 1;

  /**
   * Like every other index here, this one appears in two places in this file: as the value of one
   * put in the static block and as one case label in getDataBinder. A rename has to touch both,
   * and the compiler flags whichever place is missed, because both refer to the same name.
   */
  private static final int LAYOUT_ACTIVITYAGROOPERATIONEDIT = 2;

  /**
   * Index 3 stands for two tags, the default layout folder and layout-sw600dp-land, and
   * getDataBinder builds a different binding class for each. A change to this layout's folders has
   * to be mirrored in its case and in both of its sKeys entries.
   */
  private static final int LAYOUT_ACTIVITYALERTVIEW = 3;

  private static final int LAYOUT_ACTIVITYFIELD = 4;

  private static final int LAYOUT_ACTIVITYFIELDSATIMAGES = 5;

  /**
   * Index 6 also stands for two tags. Its case tests the layout-sw600dp-land tag before the
   * default one, and sKeys lists the two keys in that same order.
   */
  private static final int LAYOUT_ACTIVITYGROUPS = 6;

  private static final int LAYOUT_ACTIVITYGROUPSCHOOSER = 7;

  private static final int LAYOUT_ACTIVITYLOCALFIELD = 8;

  private static final int LAYOUT_ACTIVITYMACHINETASK = 9;

  private static final int LAYOUT_ACTIVITYMIGRATION = 10;

  private static final int LAYOUT_ACTIVITYMTFMIMIXITEMEDIT = 11;

  private static final int LAYOUT_ACTIVITYNEWFIELD = 12;

  /**
   * This index is named PLANMETER, while the layout it is put with is activity_ralsarix_map, and
   * its tag and error text also say activity_ralsarix_map. A text search for one name will not
   * find the other; the same split holds for indices 78 to 81, 153, 175 and 176.
   */
  private static final int LAYOUT_ACTIVITYPLANMETERMAP = 13;

  private static final int LAYOUT_ACTIVITYREPORTGROWTHSTAGEEDIT = 14;

  private static final int LAYOUT_ACTIVITYREPORTISSUEEDIT = 15;

  private static final int LAYOUT_ACTIVITYREPORTMEASUREMENTEDIT = 16;

  private static final int LAYOUT_ACTIVITYREPORTPHOTOSVIEW = 17;

  private static final int LAYOUT_ACTIVITYSCOUTINGTASKVIEW = 18;

  private static final int LAYOUT_ACTIVITYTHREATPHOTOS = 19;

  /**
   * The indices follow the alphabetical order of the layout names they are put with, which is why
   * activity_upload is 20, between activity_threat_photos at 19 and activity_weather at 21. Within
   * this file the numbers are used only as map values and switch labels, so their size carries no
   * other meaning.
   */
  private static final int LAYOUT_ACTIVITYUPLOAD = 20;

  private static final int LAYOUT_ACTIVITYWEATHER = 21;

  /**
   * Because of that alphabetical order, the name prefixes form contiguous runs: activity layouts
   * take 1 to 21, fragment layouts 22 to 120, include 121 to 124, item 125 to 127, list_item 128
   * to 172, merge 173 to 176 and view 177 to 183.
   */
  private static final int LAYOUT_FRAGMENTAGROOPERATIONMACHINETASKS = 22;

  private static final int LAYOUT_FRAGMENTAGROOPERATIONVIEW = 23;

  private static final int LAYOUT_FRAGMENTAPPLICATIONS = 24;

  private static final int LAYOUT_FRAGMENTAPPLICATIONSVIEW = 25;

  private static final int LAYOUT_FRAGMENTCARDFIELDPRODUCTIVITY = 26;

  private static final int LAYOUT_FRAGMENTCHARTGDD = 27;

  private static final int LAYOUT_FRAGMENTCHARTNDVI = 28;

  private static final int LAYOUT_FRAGMENTCHARTTHREEVALUES = 29;

  private static final int LAYOUT_FRAGMENTCROPREGIONFIELDINFOMAPCARD = 30;

  private static final int LAYOUT_FRAGMENTDIALOGDATEPICKER = 31;

  private static final int LAYOUT_FRAGMENTDIALOGLIST = 32;

  private static final int LAYOUT_FRAGMENTDIALOGREPORTSEASON = 33;

  private static final int LAYOUT_FRAGMENTFAVOURITES = 34;

  private static final int LAYOUT_FRAGMENTFEED = 35;

  private static final int LAYOUT_FRAGMENTFEEDCONTAINER = 36;

  private static final int LAYOUT_FRAGMENTFIELDAREASHAPES = 37;

  private static final int LAYOUT_FRAGMENTFIELDBOTTOMBAR = 38;

  private static final int LAYOUT_FRAGMENTFIELDCARDREPORTS = 39;

  private static final int LAYOUT_FRAGMENTFIELDCROPROTATION = 40;

  /**
   * Indices 41 to 43 are the three field-history layouts; fragment_field_history sorts first
   * because its name is a prefix of the dropdown and pager container names, and a shorter prefix
   * sorts ahead of its extensions.
   */
  private static final int LAYOUT_FRAGMENTFIELDHISTORY = 41;

  private static final int LAYOUT_FRAGMENTFIELDHISTORYDROPDOWNCONTAINER = 42;

  private static final int LAYOUT_FRAGMENTFIELDHISTORYPAGERCONTAINER = 43;

  private static final int LAYOUT_FRAGMENTFIELDINFOCROPROTATION = 44;

  private static final int LAYOUT_FRAGMENTFIELDINFOMAPCARD = 45;

  private static final int LAYOUT_FRAGMENTFIELDINFOOPERATIONS = 46;

  private static final int LAYOUT_FRAGMENTFIELDINFOWEATHER = 47;

  private static final int LAYOUT_FRAGMENTFIELDMAP = 48;

  private static final int LAYOUT_FRAGMENTFIELDMAPBOXDIALOG = 49;

  private static final int LAYOUT_FRAGMENTFIELDPAGER = 50;

  private static final int LAYOUT_FRAGMENTFIELDS = 51;

  private static final int LAYOUT_FRAGMENTFOLDERSPICKER = 52;

  private static final int LAYOUT_FRAGMENTGROUPMAP = 53;

  private static final int LAYOUT_FRAGMENTGROUPSCHOOSER = 54;

  private static final int LAYOUT_FRAGMENTLEFTDRAWER = 55;

  private static final int LAYOUT_FRAGMENTLOCALFIELDMAP = 56;

  private static final int LAYOUT_FRAGMENTLOGIN = 57;

  private static final int LAYOUT_FRAGMENTLOGINLOADING = 58;

  private static final int LAYOUT_FRAGMENTMACHINETASKAPPLICATIONS = 59;

  private static final int LAYOUT_FRAGMENTMACHINETASKDETAILS = 60;

  private static final int LAYOUT_FRAGMENTMAPFILTERS = 61;

  private static final int LAYOUT_FRAGMENTMAPLAYERTYPE = 62;

  private static final int LAYOUT_FRAGMENTMAPSATELLITEDATES = 63;

  private static final int LAYOUT_FRAGMENTMIXITEMNAME = 64;

  private static final int LAYOUT_FRAGMENTMTFMIMIXITEMEDIT = 65;

  private static final int LAYOUT_FRAGMENTNEWFIELDDESCRIPTION = 66;

  private static final int LAYOUT_FRAGMENTNEWGROUPDESCRIPTION = 67;

  private static final int LAYOUT_FRAGMENTOPERATIONADDITIONALINFO = 68;

  private static final int LAYOUT_FRAGMENTOPERATIONINFOVIEW = 69;

  private static final int LAYOUT_FRAGMENTOPERATIONPLAN = 70;

  private static final int LAYOUT_FRAGMENTOPERATIONPLANVIEW = 71;

  private static final int LAYOUT_FRAGMENTOPERATIONRECOMMENDATIONVIEW = 72;

  private static final int LAYOUT_FRAGMENTOPERATIONSOWING = 73;

  /**
   * Index 74 is the only one whose second tag uses the layout-land folder instead of
   * layout-sw600dp-land, so a search for sw600dp alone will miss this variant and its two binding
   * classes.
   */
  private static final int LAYOUT_FRAGMENTOPERATIONSTATUS = 74;

  private static final int LAYOUT_FRAGMENTOPERATIONSTATUSEDIT = 75;

  private static final int LAYOUT_FRAGMENTOPERATIONSDROPDOWNCONTAINER = 76;

  private static final int LAYOUT_FRAGMENTOPERATIONSPAGERCONTAINER = 77;

  private static final int LAYOUT_FRAGMENTPLANMETERLIST = 78;

  private static final int LAYOUT_FRAGMENTPLANMETERMAPMANUAL = 79;

  private static final int LAYOUT_FRAGMENTPLANMETERMAPTRACKING = 80;

  private static final int LAYOUT_FRAGMENTPLANMETERMAPVIEW = 81;

  private static final int LAYOUT_FRAGMENTREPORTATTACHMENTS = 82;

  private static final int LAYOUT_FRAGMENTREPORTCUSTOMFIELDSEDIT = 83;

  private static final int LAYOUT_FRAGMENTREPORTCUSTOMFIELDSVIEW = 84;

  /**
   * Index 85 covers two tags. getDataBinder tests the default folder first for it and builds
   * PagerBindingImpl there, and builds ReportFragmentBinding for the layout-sw600dp-land tag.
   */
  private static final int LAYOUT_FRAGMENTREPORTEDIT = 85;

  private static final int LAYOUT_FRAGMENTREPORTFIELDMOVER = 86;

  private static final int LAYOUT_FRAGMENTREPORTGROWTHSCALEEDIT = 87;

  private static final int LAYOUT_FRAGMENTREPORTGROWTHSTAGEEDIT = 88;

  private static final int LAYOUT_FRAGMENTREPORTISSUEEDIT = 89;

  /**
   * 90 comes before 91 because the two names first differ right after fragment_report_item, where
   * the underscore of item_create sorts before the s of items.
   */
  private static final int LAYOUT_FRAGMENTREPORTITEMCREATE = 90;

  private static final int LAYOUT_FRAGMENTREPORTITEMS = 91;

  private static final int LAYOUT_FRAGMENTREPORTLOCATIONWATCHER = 92;

  private static final int LAYOUT_FRAGMENTREPORTMEASUREMENTEDIT = 93;

  private static final int LAYOUT_FRAGMENTREPORTPHOTOCOMPAT = 94;

  private static final int LAYOUT_FRAGMENTREPORTPHOTOSMODULAR = 95;

  private static final int LAYOUT_FRAGMENTREPORTPHOTOSPOINT = 96;

  private static final int LAYOUT_FRAGMENTREPORTPOINTEDIT = 97;

  private static final int LAYOUT_FRAGMENTREPORTPOINTMAP = 98;

  private static final int LAYOUT_FRAGMENTREPORTPROPERTIESEDIT = 99;

  private static final int LAYOUT_FRAGMENTREPORTRECOMMENDATIONSVIEW = 100;

  private static final int LAYOUT_FRAGMENTREPORTSEASON = 101;

  private static final int LAYOUT_FRAGMENTREPORTSECONDARYINFO = 102;

  private static final int LAYOUT_FRAGMENTREPORTSINGLEEDIT = 103;

  private static final int LAYOUT_FRAGMENTREPORTSTAGE = 104;

  private static final int LAYOUT_FRAGMENTREPORTTEMPLATES = 105;

  /**
   * Index 106 has two tags as well; its default-folder tag gives FieldInfoBindingImpl and its
   * layout-sw600dp-land tag gives FieldInfoBinding, so the class without the Impl suffix belongs
   * to the qualified folder here.
   */
  private static final int LAYOUT_FRAGMENTREPORTVIEW = 106;

  private static final int LAYOUT_FRAGMENTSCOUTINGTASK = 107;

  private static final int LAYOUT_FRAGMENTSCOUTINGTASKINFO = 108;

  private static final int LAYOUT_FRAGMENTSCOUTINGTASKPOINTSMAP = 109;

  private static final int LAYOUT_FRAGMENTSCOUTINGTASKRESPONSIBLE = 110;

  private static final int LAYOUT_FRAGMENTSMALLFIELDMAP = 111;

  private static final int LAYOUT_FRAGMENTSOILSAMPLERMAP = 112;

  private static final int LAYOUT_FRAGMENTSOILSAMPLERS = 113;

  private static final int LAYOUT_FRAGMENTSUPPORTMAP = 114;

  private static final int LAYOUT_FRAGMENTTASKS = 115;

  private static final int LAYOUT_FRAGMENTTHREATLIST = 116;

  private static final int LAYOUT_FRAGMENTUSERPICKER = 117;

  private static final int LAYOUT_FRAGMENTWEATHER = 118;

  private static final int LAYOUT_FRAGMENTWORKTYPEGROUPS = 119;

  private static final int LAYOUT_FRAGMENTWORKTYPES = 120;

  /**
   * Index 121 has two tags, giving ToolbarBinding for the default folder and ToolbarIncludeBinding
   * for layout-sw600dp-land, with the default tested first.
   */
  private static final int LAYOUT_INCLUDECONTENTTOOLBAR = 121;

  private static final int LAYOUT_INCLUDEFIELDINFOLOAD = 122;

  private static final int LAYOUT_INCLUDEPLANTPARTITEM = 123;

  private static final int LAYOUT_INCLUDESEARCHBAR = 124;

  /**
   * Index 125 is the seventh and last of the layouts with two tags; as for activity_groups, its
   * layout-sw600dp-land test runs before the default one.
   */
  private static final int LAYOUT_ITEMALERTTYPE = 125;

  private static final int LAYOUT_ITEMFIELDREPORT = 126;

  private static final int LAYOUT_ITEMPHOTO = 127;

  private static final int LAYOUT_LISTITEMAGROOPERATION = 128;

  private static final int LAYOUT_LISTITEMATTACHMENTHEADER = 129;

  private static final int LAYOUT_LISTITEMATTACHMENTPOINT = 130;

  private static final int LAYOUT_LISTITEMCROPFILTER = 131;

  private static final int LAYOUT_LISTITEMCROPREGION = 132;

  private static final int LAYOUT_LISTITEMDATE = 133;

  private static final int LAYOUT_LISTITEMDATEFEED = 134;

  private static final int LAYOUT_LISTITEMFAVCATEGORYNEARESTEMPTY = 135;

  private static final int LAYOUT_LISTITEMFAVOURITEGROUP = 136;

  private static final int LAYOUT_LISTITEMFEED = 137;

  private static final int LAYOUT_LISTITEMFIELD = 138;

  private static final int LAYOUT_LISTITEMFIELDCROP = 139;

  private static final int LAYOUT_LISTITEMFIELDHISTORY = 140;

  private static final int LAYOUT_LISTITEMFIELDINFOCROPROTATION = 141;

  private static final int LAYOUT_LISTITEMFIELDINFOOPERATION = 142;

  private static final int LAYOUT_LISTITEMFIELDSHAPE = 143;

  private static final int LAYOUT_LISTITEMFOLDERPICKER = 144;

  private static final int LAYOUT_LISTITEMGROUPCHOOSERHEADER = 145;

  private static final int LAYOUT_LISTITEMGROUPCHOOSERSIMPLE = 146;

  private static final int LAYOUT_LISTITEMGROUPFEEDDATE = 147;

  private static final int LAYOUT_LISTITEMGROUPFEEDSHOWMORE = 148;

  private static final int LAYOUT_LISTITEMGROUPSFEED = 149;

  private static final int LAYOUT_LISTITEMGROWTHSTAGEGROUP = 150;

  private static final int LAYOUT_LISTITEMMACHINETASK = 151;

  private static final int LAYOUT_LISTITEMMTFMIMIXITEM = 152;

  /**
   * 153 is named PLANMETER but is put with list_item_ralsarix, and its case builds
   * ListItemRalsarixBinding.
   */
  private static final int LAYOUT_LISTITEMPLANMETER = 153;

  private static final int LAYOUT_LISTITEMREPORTITEM = 154;

  private static final int LAYOUT_LISTITEMREPORTMEASUREMENT = 155;

  private static final int LAYOUT_LISTITEMREPORTPOINT = 156;

  private static final int LAYOUT_LISTITEMREPORTPROBLEM = 157;

  private static final int LAYOUT_LISTITEMREPORTRECOMMENDATION = 158;

  private static final int LAYOUT_LISTITEMREPORTTEMPLATE = 159;

  private static final int LAYOUT_LISTITEMSCALE = 160;

  private static final int LAYOUT_LISTITEMSCOUTREPORT = 161;

  private static final int LAYOUT_LISTITEMSIMPLEFIELD = 162;

  private static final int LAYOUT_LISTITEMSOILSAMPLER = 163;

  private static final int LAYOUT_LISTITEMSTAGECHILD = 164;

  private static final int LAYOUT_LISTITEMSTAGEGROUP = 165;

  private static final int LAYOUT_LISTITEMTASK = 166;

  private static final int LAYOUT_LISTITEMTASKHEADER = 167;

  private static final int LAYOUT_LISTITEMUPLOADPRIMARY = 168;

  private static final int LAYOUT_LISTITEMUPLOADSECONDARY = 169;

  private static final int LAYOUT_LISTITEMUSER = 170;

  private static final int LAYOUT_LISTITEMWEATHERDAYFORECAST = 171;

  private static final int LAYOUT_LISTITEMWORKTYPE = 172;

  private static final int LAYOUT_MERGEALERTVIEWCONTENT = 173;

  private static final int LAYOUT_MERGEALERTVIEWHEADER = 174;

  /**
   * 175 and the index below it are put with merge_ralsarix_fab_location and
   * merge_ralsarix_info_panel, so their constant names and resource names again differ.
   */
  private static final int LAYOUT_MERGEPLANMETERFABLOCATION = 175;

  private static final int LAYOUT_MERGEPLANMETERINFOPANEL = 176;

  private static final int LAYOUT_VIEWCUSTOMFIELDINPUT = 177;

  private static final int LAYOUT_VIEWCUSTOMFIELDPOPUP = 178;

  private static final int LAYOUT_VIEWLEFTDRAWERHEADER = 179;

  private static final int LAYOUT_VIEWLEFTDRAWERNAVIGATION = 180;

  private static final int LAYOUT_VIEWMIXITEM = 181;

  /**
   * 182 follows 181 because view_mix_item is a prefix of view_mix_item_view, and in this ordering
   * a name sorts ahead of any longer name that starts with it.
   */
  private static final int LAYOUT_VIEWMIXITEMVIEW = 182;

  /**
   * The highest index equals the number of layouts, which is why the lookup below is sized 183. A
   * new layout takes 184 and needs four matching pieces: a put in the static block, a case in getDataBinder,
   * and at least one key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWPLANTPART = 183;

  // Maps layout resource ids to the local indices used by the switch below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(183);

  static {
    // Runs once, when this class is initialised, so the table is full before getDataBinder can read it.
    // The LAYOUT_ constants are compile-time constants, so the block does not depend on where they
    // are declared. SparseIntArray.put overwrites, so a second put for the same R.layout id would
    // silently replace the first index. Folder variants such as layout-sw600dp-land share one
    // resource id, so they share one entry here and are told apart only by tag in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agro_operation_create, LAYOUT_ACTIVITYAGROOPERATIONCREATE);
    // Each put in this block pairs one layout id with one index, 183 puts in all, which matches
    // the capacity passed to the SparseIntArray constructor, so its backing arrays do not have to
    // grow while the block runs.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agro_operation_edit, LAYOUT_ACTIVITYAGROOPERATIONEDIT);
    // This single put covers both activity_alert_view tags. The id alone cannot say which folder's
    // file was inflated, which is why getDataBinder reads the view's tag after this lookup rather
    // than deciding from the id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alert_view, LAYOUT_ACTIVITYALERTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_field, LAYOUT_ACTIVITYFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_field_sat_images, LAYOUT_ACTIVITYFIELDSATIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_groups, LAYOUT_ACTIVITYGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_groups_chooser, LAYOUT_ACTIVITYGROUPSCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_field, LAYOUT_ACTIVITYLOCALFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_machine_task, LAYOUT_ACTIVITYMACHINETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_migration, LAYOUT_ACTIVITYMIGRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mtfmi_mix_item_edit, LAYOUT_ACTIVITYMTFMIMIXITEMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_field, LAYOUT_ACTIVITYNEWFIELD);
    // A wrong index here would send getDataBinder into another layout's case. For example, putting
    // this id with 14 would make it test layout/activity_report_growth_stage_edit_0, fail on the
    // ralsarix tag and throw an IllegalArgumentException naming activity_report_growth_stage_edit,
    // pointing away from the real layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ralsarix_map, LAYOUT_ACTIVITYPLANMETERMAP);
    // activity_report_growth_stage_edit (14) and fragment_report_growth_stage_edit (88) are
    // separate entries with separate indices and separate binding classes, PageFrameBinding and
    // SearchListBinding3. The same activity and fragment pairing holds for issue_edit at 15 and 89
    // and for measurement_edit at 16 and 93.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_growth_stage_edit, LAYOUT_ACTIVITYREPORTGROWTHSTAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_issue_edit, LAYOUT_ACTIVITYREPORTISSUEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_measurement_edit, LAYOUT_ACTIVITYREPORTMEASUREMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_photos_view, LAYOUT_ACTIVITYREPORTPHOTOSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scouting_task_view, LAYOUT_ACTIVITYSCOUTINGTASKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_threat_photos, LAYOUT_ACTIVITYTHREATPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload, LAYOUT_ACTIVITYUPLOAD);
    // activity_weather (21), fragment_field_info_weather (47) and fragment_weather (118) are three
    // independent entries; their cases build WeatherHeaderBindingImpl, ForecastBindingImpl and
    // ForecastBinding respectively.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_weather, LAYOUT_ACTIVITYWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agro_operation_machine_tasks, LAYOUT_FRAGMENTAGROOPERATIONMACHINETASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agro_operation_view, LAYOUT_FRAGMENTAGROOPERATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_applications, LAYOUT_FRAGMENTAPPLICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_applications_view, LAYOUT_FRAGMENTAPPLICATIONSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_field_productivity, LAYOUT_FRAGMENTCARDFIELDPRODUCTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_gdd, LAYOUT_FRAGMENTCHARTGDD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_ndvi, LAYOUT_FRAGMENTCHARTNDVI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_three_values, LAYOUT_FRAGMENTCHARTTHREEVALUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crop_region_field_info_map_card, LAYOUT_FRAGMENTCROPREGIONFIELDINFOMAPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_date_picker, LAYOUT_FRAGMENTDIALOGDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_list, LAYOUT_FRAGMENTDIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_report_season, LAYOUT_FRAGMENTDIALOGREPORTSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favourites, LAYOUT_FRAGMENTFAVOURITES);
    // fragment_feed and fragment_feed_container have different ids. A view tagged
    // layout/fragment_feed_container_0 but passed with the fragment_feed id lands in the
    // fragment_feed case, fails its tag test and throws rather than returning TabPagerBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_container, LAYOUT_FRAGMENTFEEDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_area_shapes, LAYOUT_FRAGMENTFIELDAREASHAPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_bottom_bar, LAYOUT_FRAGMENTFIELDBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_card_reports, LAYOUT_FRAGMENTFIELDCARDREPORTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_crop_rotation, LAYOUT_FRAGMENTFIELDCROPROTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_history, LAYOUT_FRAGMENTFIELDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_history_dropdown_container, LAYOUT_FRAGMENTFIELDHISTORYDROPDOWNCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_history_pager_container, LAYOUT_FRAGMENTFIELDHISTORYPAGERCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_info_crop_rotation, LAYOUT_FRAGMENTFIELDINFOCROPROTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_info_map_card, LAYOUT_FRAGMENTFIELDINFOMAPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_info_operations, LAYOUT_FRAGMENTFIELDINFOOPERATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_info_weather, LAYOUT_FRAGMENTFIELDINFOWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_map, LAYOUT_FRAGMENTFIELDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_mapbox_dialog, LAYOUT_FRAGMENTFIELDMAPBOXDIALOG);
    // fragment_field_pager and fragment_fields sort as 50 and 51 because, at the first point where
    // the names differ, an underscore sorts before the letter s.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_field_pager, LAYOUT_FRAGMENTFIELDPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fields, LAYOUT_FRAGMENTFIELDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folders_picker, LAYOUT_FRAGMENTFOLDERSPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_map, LAYOUT_FRAGMENTGROUPMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_groups_chooser, LAYOUT_FRAGMENTGROUPSCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_left_drawer, LAYOUT_FRAGMENTLEFTDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_field_map, LAYOUT_FRAGMENTLOCALFIELDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_loading, LAYOUT_FRAGMENTLOGINLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine_task_applications, LAYOUT_FRAGMENTMACHINETASKAPPLICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine_task_details, LAYOUT_FRAGMENTMACHINETASKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_filters, LAYOUT_FRAGMENTMAPFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_layer_type, LAYOUT_FRAGMENTMAPLAYERTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_satellite_dates, LAYOUT_FRAGMENTMAPSATELLITEDATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mix_item_name, LAYOUT_FRAGMENTMIXITEMNAME);
    // activity_mtfmi_mix_item_edit (11) and fragment_mtfmi_mix_item_edit (65) are distinct keys;
    // passing either id with the other layout's tag throws IllegalArgumentException in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mtfmi_mix_item_edit, LAYOUT_FRAGMENTMTFMIMIXITEMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_field_description, LAYOUT_FRAGMENTNEWFIELDDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_group_description, LAYOUT_FRAGMENTNEWGROUPDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_additional_info, LAYOUT_FRAGMENTOPERATIONADDITIONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_info_view, LAYOUT_FRAGMENTOPERATIONINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_plan, LAYOUT_FRAGMENTOPERATIONPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_plan_view, LAYOUT_FRAGMENTOPERATIONPLANVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_recommendation_view, LAYOUT_FRAGMENTOPERATIONRECOMMENDATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_sowing, LAYOUT_FRAGMENTOPERATIONSOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_status, LAYOUT_FRAGMENTOPERATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation_status_edit, LAYOUT_FRAGMENTOPERATIONSTATUSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operations_dropdown_container, LAYOUT_FRAGMENTOPERATIONSDROPDOWNCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operations_pager_container, LAYOUT_FRAGMENTOPERATIONSPAGERCONTAINER);
    // The four fragment_ralsarix layouts are put with the PLANMETER indices 78 to 81 in the same
    // alphabetical order: list, map_manual, map_tracking, map_view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralsarix_list, LAYOUT_FRAGMENTPLANMETERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralsarix_map_manual, LAYOUT_FRAGMENTPLANMETERMAPMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralsarix_map_tracking, LAYOUT_FRAGMENTPLANMETERMAPTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralsarix_map_view, LAYOUT_FRAGMENTPLANMETERMAPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_attachments, LAYOUT_FRAGMENTREPORTATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_custom_fields_edit, LAYOUT_FRAGMENTREPORTCUSTOMFIELDSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_custom_fields_view, LAYOUT_FRAGMENTREPORTCUSTOMFIELDSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_edit, LAYOUT_FRAGMENTREPORTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_field_mover, LAYOUT_FRAGMENTREPORTFIELDMOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_growth_scale_edit, LAYOUT_FRAGMENTREPORTGROWTHSCALEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_growth_stage_edit, LAYOUT_FRAGMENTREPORTGROWTHSTAGEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_issue_edit, LAYOUT_FRAGMENTREPORTISSUEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_item_create, LAYOUT_FRAGMENTREPORTITEMCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_items, LAYOUT_FRAGMENTREPORTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_location_watcher, LAYOUT_FRAGMENTREPORTLOCATIONWATCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_measurement_edit, LAYOUT_FRAGMENTREPORTMEASUREMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_photo_compat, LAYOUT_FRAGMENTREPORTPHOTOCOMPAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_photos_modular, LAYOUT_FRAGMENTREPORTPHOTOSMODULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_photos_point, LAYOUT_FRAGMENTREPORTPHOTOSPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_point_edit, LAYOUT_FRAGMENTREPORTPOINTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_point_map, LAYOUT_FRAGMENTREPORTPOINTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_properties_edit, LAYOUT_FRAGMENTREPORTPROPERTIESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_recommendations_view, LAYOUT_FRAGMENTREPORTRECOMMENDATIONSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_season, LAYOUT_FRAGMENTREPORTSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_secondary_info, LAYOUT_FRAGMENTREPORTSECONDARYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_single_edit, LAYOUT_FRAGMENTREPORTSINGLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_stage, LAYOUT_FRAGMENTREPORTSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_templates, LAYOUT_FRAGMENTREPORTTEMPLATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_view, LAYOUT_FRAGMENTREPORTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scouting_task, LAYOUT_FRAGMENTSCOUTINGTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scouting_task_info, LAYOUT_FRAGMENTSCOUTINGTASKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scouting_task_points_map, LAYOUT_FRAGMENTSCOUTINGTASKPOINTSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scouting_task_responsible, LAYOUT_FRAGMENTSCOUTINGTASKRESPONSIBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_small_field_map, LAYOUT_FRAGMENTSMALLFIELDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_soil_sampler_map, LAYOUT_FRAGMENTSOILSAMPLERMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_soil_samplers, LAYOUT_FRAGMENTSOILSAMPLERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support_map, LAYOUT_FRAGMENTSUPPORTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tasks, LAYOUT_FRAGMENTTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_threat_list, LAYOUT_FRAGMENTTHREATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_picker, LAYOUT_FRAGMENTUSERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_type_groups, LAYOUT_FRAGMENTWORKTYPEGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work_types, LAYOUT_FRAGMENTWORKTYPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_content_toolbar, LAYOUT_INCLUDECONTENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_field_info_load, LAYOUT_INCLUDEFIELDINFOLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_plant_part_item, LAYOUT_INCLUDEPLANTPARTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_search_bar, LAYOUT_INCLUDESEARCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alert_type, LAYOUT_ITEMALERTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_field_report, LAYOUT_ITEMFIELDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo, LAYOUT_ITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_agro_operation, LAYOUT_LISTITEMAGROOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_attachment_header, LAYOUT_LISTITEMATTACHMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_attachment_point, LAYOUT_LISTITEMATTACHMENTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_crop_filter, LAYOUT_LISTITEMCROPFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_crop_region, LAYOUT_LISTITEMCROPREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_date, LAYOUT_LISTITEMDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_date_feed, LAYOUT_LISTITEMDATEFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_fav_category_nearest_empty, LAYOUT_LISTITEMFAVCATEGORYNEARESTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_favourite_group, LAYOUT_LISTITEMFAVOURITEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_feed, LAYOUT_LISTITEMFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field, LAYOUT_LISTITEMFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_crop, LAYOUT_LISTITEMFIELDCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_history, LAYOUT_LISTITEMFIELDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_info_crop_rotation, LAYOUT_LISTITEMFIELDINFOCROPROTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_info_operation, LAYOUT_LISTITEMFIELDINFOOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_field_shape, LAYOUT_LISTITEMFIELDSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_folder_picker, LAYOUT_LISTITEMFOLDERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_chooser_header, LAYOUT_LISTITEMGROUPCHOOSERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_chooser_simple, LAYOUT_LISTITEMGROUPCHOOSERSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_feed_date, LAYOUT_LISTITEMGROUPFEEDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_group_feed_show_more, LAYOUT_LISTITEMGROUPFEEDSHOWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_groups_feed, LAYOUT_LISTITEMGROUPSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_growth_stage_group, LAYOUT_LISTITEMGROWTHSTAGEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_machine_task, LAYOUT_LISTITEMMACHINETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_mtfmi_mix_item, LAYOUT_LISTITEMMTFMIMIXITEM);
    // list_item_ralsarix is put with the PLANMETER index 153; its tag key in sKeys and its error
    // text both use the ralsarix name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ralsarix, LAYOUT_LISTITEMPLANMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report_item, LAYOUT_LISTITEMREPORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report_measurement, LAYOUT_LISTITEMREPORTMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report_point, LAYOUT_LISTITEMREPORTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report_problem, LAYOUT_LISTITEMREPORTPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report_recommendation, LAYOUT_LISTITEMREPORTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_report_template, LAYOUT_LISTITEMREPORTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_scale, LAYOUT_LISTITEMSCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_scout_report, LAYOUT_LISTITEMSCOUTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_simple_field, LAYOUT_LISTITEMSIMPLEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_soil_sampler, LAYOUT_LISTITEMSOILSAMPLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_stage_child, LAYOUT_LISTITEMSTAGECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_stage_group, LAYOUT_LISTITEMSTAGEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_task, LAYOUT_LISTITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_task_header, LAYOUT_LISTITEMTASKHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_upload_primary, LAYOUT_LISTITEMUPLOADPRIMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_upload_secondary, LAYOUT_LISTITEMUPLOADSECONDARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_user, LAYOUT_LISTITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_weather_day_forecast, LAYOUT_LISTITEMWEATHERDAYFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_work_type, LAYOUT_LISTITEMWORKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_alert_view_content, LAYOUT_MERGEALERTVIEWCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_alert_view_header, LAYOUT_MERGEALERTVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_ralsarix_fab_location, LAYOUT_MERGEPLANMETERFABLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_ralsarix_info_panel, LAYOUT_MERGEPLANMETERINFOPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_field_input, LAYOUT_VIEWCUSTOMFIELDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_field_popup, LAYOUT_VIEWCUSTOMFIELDPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_left_drawer_header, LAYOUT_VIEWLEFTDRAWERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_left_drawer_navigation, LAYOUT_VIEWLEFTDRAWERNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mix_item, LAYOUT_VIEWMIXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mix_item_view, LAYOUT_VIEWMIXITEMVIEW);
    // Nothing counts the entries once this block ends. If a put were dropped, get would return 0
    // for that layout, so getDataBinder would return null for it instead of throwing, while its
    // case stayed in the switch but could never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_plant_part, LAYOUT_VIEWPLANTPART);
  }

  /**
   * Worked path: fragment_login's id gives index 57, the tag layout/fragment_login_0 passes the
   * equals test and a new LoginBinding wraps the view; the same id with a tag such as
   * layout-land/fragment_login_0 throws IllegalArgumentException, and an id no put used returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key never put, so any int is accepted without a range
    // check. The lookup is a binary search over 183 sorted keys, so it takes at most about 8
    // comparisons.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Testing greater than 0 rather than not equal to 0 also sends a negative value to the null
    // return; no put stores a negative index, so in practice only 0 takes that path.
    if(localizedLayoutId > 0) {
      // getTag is reached only after the lookup succeeds, so an unlisted layoutId returns null
      // even when view is null. For a listed id, a null view throws NullPointerException at this
      // call.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws a plain RuntimeException, while a wrong tag throws
        // IllegalArgumentException further down, so the two failures can be told apart by type.
        // Both are unchecked, and a single catch of RuntimeException handles either.
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 183 has a case, and every case either returns or throws. Control
      // leaves this switch only if an index is added to the lookup without a matching case, and getDataBinder
      // then returns null for that layout.
      switch(localizedLayoutId) {
        // Each case block ends in a return or a throw, so none falls through into the next label.
        // The classes built here are not named after their layouts; index 1,
        // activity_agro_operation_create, builds StepperBinding, so the class for a layout is
        // found by reading its case rather than inferred from its name.
        case  LAYOUT_ACTIVITYAGROOPERATIONCREATE: {
          // The literal is the receiver of equals, so a tag of any type is accepted without a
          // cast. An Integer tag, or a String that differs in case, folder or suffix, compares
          // unequal and reaches the throw.
          if ("layout/activity_agro_operation_create_0".equals(tag)) {
            // Each call constructs a new binding object and nothing here caches it, so two calls
            // for one view return two distinct instances.
            return new StepperBinding(component, view);
          }
          // The message joins the layout name with the tag's toString. A tag of
          // layout-land/activity_agro_operation_create_0 gives: The tag for
          // activity_agro_operation_create is invalid. Received:
          // layout-land/activity_agro_operation_create_0.
          throw new IllegalArgumentException("The tag for activity_agro_operation_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGROOPERATIONEDIT: {
          if ("layout/activity_agro_operation_edit_0".equals(tag)) {
            // activity_agro_operation_edit builds AppBarStepperBinding, a different class from the
            // StepperBinding returned for the create layout just above.
            return new AppBarStepperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agro_operation_edit is invalid. Received: " + tag);
        }
        // activity_alert_view accepts two tags, each with its own class, CollapsingAppBarBinding2
        // and AppBarBinding. Both come back typed as ViewDataBinding, so a caller that needs one
        // concrete type has to check which one it received.
        case  LAYOUT_ACTIVITYALERTVIEW: {
          if ("layout/activity_alert_view_0".equals(tag)) {
            return new CollapsingAppBarBinding2(component, view);
          }
          // The two tags are distinct strings, so swapping these tests would change only how many
          // comparisons run, never the result. A tag from a folder listed nowhere, such as
          // layout-land/activity_alert_view_0, fails both and throws.
          if ("layout-sw600dp-land/activity_alert_view_0".equals(tag)) {
            return new AppBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alert_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIELD: {
          if ("layout/activity_field_0".equals(tag)) {
            // MainBindingImpl is built only for activity_field; activity_groups uses MainBinding2
            // or MainActivityBinding depending on its tag, and activity_local_field uses
            // MainActivityBinding2.
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_field is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIELDSATIMAGES: {
          if ("layout/activity_field_sat_images_0".equals(tag)) {
            // Three layouts use three toolbar-fragment classes: ToolbarFragmentBinding here,
            // ToolbarFragmentBindingImpl for activity_groups_chooser and ToolbarFragmentBinding2
            // for activity_mtfmi_mix_item_edit.
            return new ToolbarFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_field_sat_images is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPS: {
          // Here the layout-sw600dp-land tag is tested first, the opposite of activity_alert_view;
          // since the strings differ, either order gives the same binding for a given tag.
          if ("layout-sw600dp-land/activity_groups_0".equals(tag)) {
            return new MainBinding2(component, view);
          }
          if ("layout/activity_groups_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPSCHOOSER: {
          if ("layout/activity_groups_chooser_0".equals(tag)) {
            return new ToolbarFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_groups_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALFIELD: {
          if ("layout/activity_local_field_0".equals(tag)) {
            return new MainActivityBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_field is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMACHINETASK: {
          if ("layout/activity_machine_task_0".equals(tag)) {
            return new MachineTaskBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_machine_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIGRATION: {
          if ("layout/activity_migration_0".equals(tag)) {
            // activity_migration builds ProgressCardBinding, and no other case returns that class.
            return new ProgressCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_migration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMTFMIMIXITEMEDIT: {
          if ("layout/activity_mtfmi_mix_item_edit_0".equals(tag)) {
            return new ToolbarFragmentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mtfmi_mix_item_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWFIELD: {
          if ("layout/activity_new_field_0".equals(tag)) {
            return new ToolbarContainerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_field is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLANMETERMAP: {
          if ("layout/activity_ralsarix_map_0".equals(tag)) {
            // The error text below names activity_ralsarix_map, the resource, not the PLANMETER
            // constant, so searching logs for this failure needs the resource name.
            return new ActivityRalsarixMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ralsarix_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTGROWTHSTAGEEDIT: {
          if ("layout/activity_report_growth_stage_edit_0".equals(tag)) {
            // PageFrameBinding here and PageBinding two cases below are separate classes, built
            // for the growth-stage and measurement activities respectively.
            return new PageFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_growth_stage_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTISSUEEDIT: {
          if ("layout/activity_report_issue_edit_0".equals(tag)) {
            return new ActivityReportIssueEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_issue_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTMEASUREMENTEDIT: {
          if ("layout/activity_report_measurement_edit_0".equals(tag)) {
            return new PageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_measurement_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTPHOTOSVIEW: {
          if ("layout/activity_report_photos_view_0".equals(tag)) {
            return new PhotosActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_photos_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCOUTINGTASKVIEW: {
          if ("layout/activity_scouting_task_view_0".equals(tag)) {
            return new ActivityScoutingTaskViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scouting_task_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHREATPHOTOS: {
          if ("layout/activity_threat_photos_0".equals(tag)) {
            // PhotoViewerBinding is built for activity_threat_photos, while PhotoViewerBindingImpl
            // is built for merge_alert_view_header; the similar class names belong to unrelated
            // layouts.
            return new PhotoViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_threat_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOAD: {
          if ("layout/activity_upload_0".equals(tag)) {
            return new ListScreenBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEATHER: {
          if ("layout/activity_weather_0".equals(tag)) {
            // activity_weather builds WeatherHeaderBindingImpl, while the two other weather
            // layouts use ForecastBindingImpl and ForecastBinding.
            return new WeatherHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGROOPERATIONMACHINETASKS: {
          if ("layout/fragment_agro_operation_machine_tasks_0".equals(tag)) {
            // ApplicationsSectionBinding serves fragment_agro_operation_machine_tasks,
            // ApplicationsSectionBinding2 serves fragment_applications_view, and
            // ApplicationsBinding serves fragment_machine_task_applications.
            return new ApplicationsSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agro_operation_machine_tasks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGROOPERATIONVIEW: {
          if ("layout/fragment_agro_operation_view_0".equals(tag)) {
            return new HomeContainersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agro_operation_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLICATIONS: {
          if ("layout/fragment_applications_0".equals(tag)) {
            // fragment_applications builds ApplicationTypeBinding, which no other case returns.
            return new ApplicationTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_applications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLICATIONSVIEW: {
          if ("layout/fragment_applications_view_0".equals(tag)) {
            return new ApplicationsSectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_applications_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDFIELDPRODUCTIVITY: {
          if ("layout/fragment_card_field_productivity_0".equals(tag)) {
            return new FragmentCardFieldProductivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_field_productivity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARTGDD: {
          if ("layout/fragment_chart_gdd_0".equals(tag)) {
            // The three chart fragments at indices 27 to 29, gdd, ndvi and three_values, build
            // ChartCardBinding, ChartCardBinding2 and ChartCardBinding3 in that order.
            return new ChartCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart_gdd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARTNDVI: {
          if ("layout/fragment_chart_ndvi_0".equals(tag)) {
            return new ChartCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart_ndvi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARTTHREEVALUES: {
          if ("layout/fragment_chart_three_values_0".equals(tag)) {
            return new ChartCardBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart_three_values is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCROPREGIONFIELDINFOMAPCARD: {
          if ("layout/fragment_crop_region_field_info_map_card_0".equals(tag)) {
            // fragment_crop_region_field_info_map_card builds FieldBottomSheetBinding, while
            // fragment_field_info_map_card at index 45 builds FieldCardBinding, so the two
            // map-card layouts do not share a class.
            return new FieldBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop_region_field_info_map_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGDATEPICKER: {
          if ("layout/fragment_dialog_date_picker_0".equals(tag)) {
            return new DatePickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGLIST: {
          if ("layout/fragment_dialog_list_0".equals(tag)) {
            return new AdvancedListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGREPORTSEASON: {
          if ("layout/fragment_dialog_report_season_0".equals(tag)) {
            // fragment_dialog_report_season builds ListBinding2, and fragment_report_season at 101
            // builds CropItemBinding; the dialog and non-dialog season layouts are unrelated
            // entries.
            return new ListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_report_season is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVOURITES: {
          if ("layout/fragment_favourites_0".equals(tag)) {
            // RecyclerBindingImpl is returned only for fragment_favourites.
            return new RecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favourites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEED: {
          if ("layout/fragment_feed_0".equals(tag)) {
            return new EmptyStateScrollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDCONTAINER: {
          if ("layout/fragment_feed_container_0".equals(tag)) {
            // Each case accepts only its own tags: a view tagged for fragment_feed_container but
            // passed with the fragment_feed id takes the case above and throws instead of reaching
            // this one.
            return new TabPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDAREASHAPES: {
          if ("layout/fragment_field_area_shapes_0".equals(tag)) {
            return new ShapesListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_area_shapes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDBOTTOMBAR: {
          if ("layout/fragment_field_bottom_bar_0".equals(tag)) {
            // FrameContainerBinding3 is built for fragment_field_bottom_bar, and
            // FrameContainerBinding is built for fragment_local_field_map.
            return new FrameContainerBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDCARDREPORTS: {
          if ("layout/fragment_field_card_reports_0".equals(tag)) {
            return new ScoutReportsCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_card_reports is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDCROPROTATION: {
          if ("layout/fragment_field_crop_rotation_0".equals(tag)) {
            return new FieldCropsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_crop_rotation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDHISTORY: {
          if ("layout/fragment_field_history_0".equals(tag)) {
            // fragment_field_history builds FieldHistoryBinding and its pager container builds
            // FieldHistoryBinding2, while list_item_field_history has its own
            // ListItemFieldHistoryBinding.
            return new FieldHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDHISTORYDROPDOWNCONTAINER: {
          if ("layout/fragment_field_history_dropdown_container_0".equals(tag)) {
            // The field-history dropdown container builds HistorySpinnerBinding, a different class
            // from the pager container's FieldHistoryBinding2.
            return new HistorySpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_history_dropdown_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDHISTORYPAGERCONTAINER: {
          if ("layout/fragment_field_history_pager_container_0".equals(tag)) {
            return new FieldHistoryBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_history_pager_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDINFOCROPROTATION: {
          if ("layout/fragment_field_info_crop_rotation_0".equals(tag)) {
            return new CropRotationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_info_crop_rotation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDINFOMAPCARD: {
          if ("layout/fragment_field_info_map_card_0".equals(tag)) {
            return new FieldCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_info_map_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDINFOOPERATIONS: {
          if ("layout/fragment_field_info_operations_0".equals(tag)) {
            return new LorlaRenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_info_operations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDINFOWEATHER: {
          if ("layout/fragment_field_info_weather_0".equals(tag)) {
            // ForecastBindingImpl here and ForecastBinding for fragment_weather are separate
            // classes returned for separate layout ids.
            return new ForecastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_info_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDMAP: {
          if ("layout/fragment_field_map_0".equals(tag)) {
            // fragment_field_map builds MapControlsBinding2, and fragment_group_map further down
            // builds MapControlsBinding.
            return new MapControlsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDMAPBOXDIALOG: {
          if ("layout/fragment_field_mapbox_dialog_0".equals(tag)) {
            // fragment_field_mapbox_dialog builds FieldCardBinding2, a different class from the
            // FieldCardBinding of fragment_field_info_map_card.
            return new FieldCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_mapbox_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDPAGER: {
          if ("layout/fragment_field_pager_0".equals(tag)) {
            return new PagerTabsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_field_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIELDS: {
          if ("layout/fragment_fields_0".equals(tag)) {
            return new FieldListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fields is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLDERSPICKER: {
          if ("layout/fragment_folders_picker_0".equals(tag)) {
            return new ListWithSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folders_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPMAP: {
          if ("layout/fragment_group_map_0".equals(tag)) {
            return new MapControlsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPSCHOOSER: {
          if ("layout/fragment_groups_chooser_0".equals(tag)) {
            return new ProgressFabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_groups_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEFTDRAWER: {
          if ("layout/fragment_left_drawer_0".equals(tag)) {
            return new LeftDrawerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_left_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALFIELDMAP: {
          if ("layout/fragment_local_field_map_0".equals(tag)) {
            return new FrameContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_field_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINLOADING: {
          if ("layout/fragment_login_loading_0".equals(tag)) {
            // fragment_login_loading builds ProgressDialogBinding, not the LoginBinding of
            // fragment_login just above.
            return new ProgressDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINETASKAPPLICATIONS: {
          if ("layout/fragment_machine_task_applications_0".equals(tag)) {
            return new ApplicationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine_task_applications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINETASKDETAILS: {
          if ("layout/fragment_machine_task_details_0".equals(tag)) {
            return new ImplementCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine_task_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPFILTERS: {
          if ("layout/fragment_map_filters_0".equals(tag)) {
            return new CropSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPLAYERTYPE: {
          if ("layout/fragment_map_layer_type_0".equals(tag)) {
            return new FragmentMapLayerTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_layer_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPSATELLITEDATES: {
          if ("layout/fragment_map_satellite_dates_0".equals(tag)) {
            return new DatesListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_satellite_dates is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMIXITEMNAME: {
          if ("layout/fragment_mix_item_name_0".equals(tag)) {
            // Four search-list classes are spread over four layouts: SearchListBinding4 for
            // fragment_mix_item_name, SearchListBinding2 for the growth-scale edit,
            // SearchListBinding3 for the growth-stage edit and SearchListBinding for
            // fragment_user_picker.
            return new SearchListBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mix_item_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTFMIMIXITEMEDIT: {
          if ("layout/fragment_mtfmi_mix_item_edit_0".equals(tag)) {
            return new FieldEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mtfmi_mix_item_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWFIELDDESCRIPTION: {
          if ("layout/fragment_new_field_description_0".equals(tag)) {
            return new ShapeEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_field_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWGROUPDESCRIPTION: {
          if ("layout/fragment_new_group_description_0".equals(tag)) {
            return new FolderInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_group_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONADDITIONALINFO: {
          if ("layout/fragment_operation_additional_info_0".equals(tag)) {
            return new OperationDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_additional_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONINFOVIEW: {
          if ("layout/fragment_operation_info_view_0".equals(tag)) {
            return new FieldListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONPLAN: {
          if ("layout/fragment_operation_plan_0".equals(tag)) {
            return new OperationFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONPLANVIEW: {
          if ("layout/fragment_operation_plan_view_0".equals(tag)) {
            return new FieldAreaCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_plan_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONRECOMMENDATIONVIEW: {
          if ("layout/fragment_operation_recommendation_view_0".equals(tag)) {
            return new RecommendationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_recommendation_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONSOWING: {
          if ("layout/fragment_operation_sowing_0".equals(tag)) {
            return new SpacingFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_sowing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONSTATUS: {
          // A root tagged layout-land/fragment_operation_status_0 gets WorkTypeStatusBinding, and
          // one tagged layout/fragment_operation_status_0 gets WorkStatusCardsBinding. A
          // layout-sw600dp-land tag for this layout matches neither test and throws.
          if ("layout-land/fragment_operation_status_0".equals(tag)) {
            return new WorkTypeStatusBinding(component, view);
          }
          if ("layout/fragment_operation_status_0".equals(tag)) {
            return new WorkStatusCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONSTATUSEDIT: {
          if ("layout/fragment_operation_status_edit_0".equals(tag)) {
            // fragment_operation_status_edit has its own id and index, so its tag never reaches
            // the two status tests above; it yields StatusRadioBinding.
            return new StatusRadioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operation_status_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONSDROPDOWNCONTAINER: {
          if ("layout/fragment_operations_dropdown_container_0".equals(tag)) {
            // The operations dropdown container builds OperationsSpinnerBinding and the pager
            // container below builds FragmentOperationsPagerContainerBinding, so, as with field
            // history, the two containers get different classes.
            return new OperationsSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operations_dropdown_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPERATIONSPAGERCONTAINER: {
          if ("layout/fragment_operations_pager_container_0".equals(tag)) {
            return new FragmentOperationsPagerContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_operations_pager_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLANMETERLIST: {
          if ("layout/fragment_ralsarix_list_0".equals(tag)) {
            // fragment_ralsarix_list builds SpeedDialListBinding; map_manual and map_view build
            // classes named FragmentPlanmeter, and map_tracking builds RalsarixBinding.
            return new SpeedDialListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ralsarix_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLANMETERMAPMANUAL: {
          if ("layout/fragment_ralsarix_map_manual_0".equals(tag)) {
            return new FragmentPlanmeterMapManualBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ralsarix_map_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLANMETERMAPTRACKING: {
          if ("layout/fragment_ralsarix_map_tracking_0".equals(tag)) {
            return new RalsarixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ralsarix_map_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLANMETERMAPVIEW: {
          if ("layout/fragment_ralsarix_map_view_0".equals(tag)) {
            return new FragmentPlanmeterMapViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ralsarix_map_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTATTACHMENTS: {
          if ("layout/fragment_report_attachments_0".equals(tag)) {
            return new TabsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_attachments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTCUSTOMFIELDSEDIT: {
          if ("layout/fragment_report_custom_fields_edit_0".equals(tag)) {
            return new CustomFieldsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_custom_fields_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTCUSTOMFIELDSVIEW: {
          if ("layout/fragment_report_custom_fields_view_0".equals(tag)) {
            return new ReportItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_custom_fields_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTEDIT: {
          if ("layout/fragment_report_edit_0".equals(tag)) {
            // fragment_report_edit's default tag is tested first and gives PagerBindingImpl; the
            // layout-sw600dp-land tag gives ReportFragmentBinding.
            return new PagerBindingImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_report_edit_0".equals(tag)) {
            return new ReportFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTFIELDMOVER: {
          if ("layout/fragment_report_field_mover_0".equals(tag)) {
            return new ListProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_field_mover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTGROWTHSCALEEDIT: {
          if ("layout/fragment_report_growth_scale_edit_0".equals(tag)) {
            return new SearchListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_growth_scale_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTGROWTHSTAGEEDIT: {
          if ("layout/fragment_report_growth_stage_edit_0".equals(tag)) {
            return new SearchListBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_growth_stage_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTISSUEEDIT: {
          if ("layout/fragment_report_issue_edit_0".equals(tag)) {
            // fragment_report_issue_edit builds ThreatFormBinding, while
            // activity_report_issue_edit builds ActivityReportIssueEditBinding.
            return new ThreatFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_issue_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTITEMCREATE: {
          if ("layout/fragment_report_item_create_0".equals(tag)) {
            return new SearchableListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_item_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTITEMS: {
          if ("layout/fragment_report_items_0".equals(tag)) {
            return new ListScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_items is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTLOCATIONWATCHER: {
          if ("layout/fragment_report_location_watcher_0".equals(tag)) {
            return new GpsPromptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_location_watcher is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTMEASUREMENTEDIT: {
          if ("layout/fragment_report_measurement_edit_0".equals(tag)) {
            // fragment_report_measurement_edit builds OperationResultBinding, whose name does not
            // mention measurements.
            return new OperationResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_measurement_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTPHOTOCOMPAT: {
          if ("layout/fragment_report_photo_compat_0".equals(tag)) {
            return new ListContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_photo_compat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTPHOTOSMODULAR: {
          if ("layout/fragment_report_photos_modular_0".equals(tag)) {
            return new PhotosBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_photos_modular is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTPHOTOSPOINT: {
          if ("layout/fragment_report_photos_point_0".equals(tag)) {
            return new PhotosListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_photos_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTPOINTEDIT: {
          if ("layout/fragment_report_point_edit_0".equals(tag)) {
            return new ReportLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_point_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTPOINTMAP: {
          if ("layout/fragment_report_point_map_0".equals(tag)) {
            return new FragmentReportPointMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_point_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTPROPERTIESEDIT: {
          if ("layout/fragment_report_properties_edit_0".equals(tag)) {
            return new TaskDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_properties_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTRECOMMENDATIONSVIEW: {
          if ("layout/fragment_report_recommendations_view_0".equals(tag)) {
            return new ListWithAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_recommendations_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTSEASON: {
          if ("layout/fragment_report_season_0".equals(tag)) {
            // CropItemBinding is built for fragment_report_season and CropItemBinding2 for
            // list_item_field_crop.
            return new CropItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_season is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTSECONDARYINFO: {
          if ("layout/fragment_report_secondary_info_0".equals(tag)) {
            return new ThresholdSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_secondary_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTSINGLEEDIT: {
          if ("layout/fragment_report_single_edit_0".equals(tag)) {
            return new TitleDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_single_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTSTAGE: {
          if ("layout/fragment_report_stage_0".equals(tag)) {
            return new StageListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_stage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTTEMPLATES: {
          if ("layout/fragment_report_templates_0".equals(tag)) {
            return new ListStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_templates is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTVIEW: {
          if ("layout/fragment_report_view_0".equals(tag)) {
            // For fragment_report_view the default folder gives FieldInfoBindingImpl and
            // layout-sw600dp-land gives FieldInfoBinding, so a caller casting the result to one of
            // them fails on a view tagged for the other folder.
            return new FieldInfoBindingImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_report_view_0".equals(tag)) {
            return new FieldInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCOUTINGTASK: {
          if ("layout/fragment_scouting_task_0".equals(tag)) {
            return new MapPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scouting_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCOUTINGTASKINFO: {
          if ("layout/fragment_scouting_task_info_0".equals(tag)) {
            return new AgroOperationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scouting_task_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCOUTINGTASKPOINTSMAP: {
          if ("layout/fragment_scouting_task_points_map_0".equals(tag)) {
            return new FragmentScoutingTaskPointsMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scouting_task_points_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCOUTINGTASKRESPONSIBLE: {
          if ("layout/fragment_scouting_task_responsible_0".equals(tag)) {
            return new FragmentScoutingTaskResponsibleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scouting_task_responsible is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMALLFIELDMAP: {
          if ("layout/fragment_small_field_map_0".equals(tag)) {
            return new FrameContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_small_field_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOILSAMPLERMAP: {
          if ("layout/fragment_soil_sampler_map_0".equals(tag)) {
            return new MapFabBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_soil_sampler_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOILSAMPLERS: {
          if ("layout/fragment_soil_samplers_0".equals(tag)) {
            return new SoilSamplersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_soil_samplers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTMAP: {
          if ("layout/fragment_support_map_0".equals(tag)) {
            return new TilesProgressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKS: {
          if ("layout/fragment_tasks_0".equals(tag)) {
            return new FragmentTasksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tasks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHREATLIST: {
          if ("layout/fragment_threat_list_0".equals(tag)) {
            return new SimpleListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_threat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPICKER: {
          if ("layout/fragment_user_picker_0".equals(tag)) {
            return new SearchListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHER: {
          if ("layout/fragment_weather_0".equals(tag)) {
            return new ForecastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKTYPEGROUPS: {
          if ("layout/fragment_work_type_groups_0".equals(tag)) {
            return new ListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_type_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKTYPES: {
          if ("layout/fragment_work_types_0".equals(tag)) {
            return new FragmentWorkTypesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work_types is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECONTENTTOOLBAR: {
          if ("layout/include_content_toolbar_0".equals(tag)) {
            // include_content_toolbar has two tags, giving ToolbarBinding and
            // ToolbarIncludeBinding, with the default tested first.
            return new ToolbarBinding(component, view);
          }
          if ("layout-sw600dp-land/include_content_toolbar_0".equals(tag)) {
            return new ToolbarIncludeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_content_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFIELDINFOLOAD: {
          if ("layout/include_field_info_load_0".equals(tag)) {
            return new LoadProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_field_info_load is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPLANTPARTITEM: {
          if ("layout/include_plant_part_item_0".equals(tag)) {
            return new PlantPartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_plant_part_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESEARCHBAR: {
          if ("layout/include_search_bar_0".equals(tag)) {
            return new SearchBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_search_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALERTTYPE: {
          // item_alert_type tests layout-sw600dp-land first, giving ImageCardVariantBinding, and
          // then the default folder, giving ImageCardBinding.
          if ("layout-sw600dp-land/item_alert_type_0".equals(tag)) {
            return new ImageCardVariantBinding(component, view);
          }
          if ("layout/item_alert_type_0".equals(tag)) {
            return new ImageCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alert_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDREPORT: {
          if ("layout/item_field_report_0".equals(tag)) {
            return new ReportPhotoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_field_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTO: {
          if ("layout/item_photo_0".equals(tag)) {
            // ItemPhotoBinding follows its layout name, item_photo; most cases do not, for example
            // item_field_report just above builds ReportPhotoItemBinding.
            return new ItemPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAGROOPERATION: {
          if ("layout/list_item_agro_operation_0".equals(tag)) {
            return new CropCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_agro_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMATTACHMENTHEADER: {
          if ("layout/list_item_attachment_header_0".equals(tag)) {
            return new ImageTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_attachment_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMATTACHMENTPOINT: {
          if ("layout/list_item_attachment_point_0".equals(tag)) {
            return new SectionInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_attachment_point is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCROPFILTER: {
          if ("layout/list_item_crop_filter_0".equals(tag)) {
            return new ListItemCropFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_crop_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCROPREGION: {
          if ("layout/list_item_crop_region_0".equals(tag)) {
            return new ListItemCropRegionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_crop_region is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDATE: {
          if ("layout/list_item_date_0".equals(tag)) {
            return new SatImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_date is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDATEFEED: {
          if ("layout/list_item_date_feed_0".equals(tag)) {
            return new FeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_date_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFAVCATEGORYNEARESTEMPTY: {
          if ("layout/list_item_fav_category_nearest_empty_0".equals(tag)) {
            // GpsPlaceholdersBindingImpl is built only for list_item_fav_category_nearest_empty.
            return new GpsPlaceholdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_fav_category_nearest_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFAVOURITEGROUP: {
          if ("layout/list_item_favourite_group_0".equals(tag)) {
            return new GroupHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_favourite_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFEED: {
          if ("layout/list_item_feed_0".equals(tag)) {
            // Three feed layouts use three ribbon classes: RibbonCardBinding for list_item_feed,
            // RibbonDateBinding for list_item_group_feed_date and RibbonBindingImpl for
            // list_item_group_feed_show_more.
            return new RibbonCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELD: {
          if ("layout/list_item_field_0".equals(tag)) {
            return new FieldItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDCROP: {
          if ("layout/list_item_field_crop_0".equals(tag)) {
            return new CropItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDHISTORY: {
          if ("layout/list_item_field_history_0".equals(tag)) {
            return new ListItemFieldHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDINFOCROPROTATION: {
          if ("layout/list_item_field_info_crop_rotation_0".equals(tag)) {
            // list_item_field_info_crop_rotation builds TimelineItemBinding, while
            // fragment_field_info_crop_rotation builds CropRotationBinding.
            return new TimelineItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_info_crop_rotation is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDINFOOPERATION: {
          if ("layout/list_item_field_info_operation_0".equals(tag)) {
            return new WorkTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_info_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFIELDSHAPE: {
          if ("layout/list_item_field_shape_0".equals(tag)) {
            return new FieldShapeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_field_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFOLDERPICKER: {
          if ("layout/list_item_folder_picker_0".equals(tag)) {
            return new ListItemRadioBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_folder_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUPCHOOSERHEADER: {
          if ("layout/list_item_group_chooser_header_0".equals(tag)) {
            return new GroupPathItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_chooser_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUPCHOOSERSIMPLE: {
          if ("layout/list_item_group_chooser_simple_0".equals(tag)) {
            return new SelectableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_chooser_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUPFEEDDATE: {
          if ("layout/list_item_group_feed_date_0".equals(tag)) {
            return new RibbonDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_feed_date is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUPFEEDSHOWMORE: {
          if ("layout/list_item_group_feed_show_more_0".equals(tag)) {
            return new RibbonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_group_feed_show_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROUPSFEED: {
          if ("layout/list_item_groups_feed_0".equals(tag)) {
            return new GroupFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_groups_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGROWTHSTAGEGROUP: {
          if ("layout/list_item_growth_stage_group_0".equals(tag)) {
            return new SeparatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_growth_stage_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMACHINETASK: {
          if ("layout/list_item_machine_task_0".equals(tag)) {
            return new MachineTaskItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_machine_task is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMTFMIMIXITEM: {
          if ("layout/list_item_mtfmi_mix_item_0".equals(tag)) {
            return new ListItemMtfmiMixItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_mtfmi_mix_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLANMETER: {
          if ("layout/list_item_ralsarix_0".equals(tag)) {
            return new ListItemRalsarixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ralsarix is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREPORTITEM: {
          if ("layout/list_item_report_item_0".equals(tag)) {
            // TwoLineItemBinding is used for list_item_report_item, and TwoLineItemBinding2 for
            // list_item_user.
            return new TwoLineItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_report_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREPORTMEASUREMENT: {
          if ("layout/list_item_report_measurement_0".equals(tag)) {
            return new SectionFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_report_measurement is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREPORTPOINT: {
          if ("layout/list_item_report_point_0".equals(tag)) {
            return new MarkerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_report_point is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREPORTPROBLEM: {
          if ("layout/list_item_report_problem_0".equals(tag)) {
            return new PlantPartFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_report_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREPORTRECOMMENDATION: {
          if ("layout/list_item_report_recommendation_0".equals(tag)) {
            return new RecommendationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_report_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREPORTTEMPLATE: {
          if ("layout/list_item_report_template_0".equals(tag)) {
            return new ChoiceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_report_template is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCALE: {
          if ("layout/list_item_scale_0".equals(tag)) {
            return new TextItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_scale is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSCOUTREPORT: {
          if ("layout/list_item_scout_report_0".equals(tag)) {
            // list_item_scout_report builds PhotoItemBindingImpl.
            return new PhotoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_scout_report is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSIMPLEFIELD: {
          if ("layout/list_item_simple_field_0".equals(tag)) {
            return new ListItemSimpleFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_simple_field is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSOILSAMPLER: {
          if ("layout/list_item_soil_sampler_0".equals(tag)) {
            return new ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_soil_sampler is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTAGECHILD: {
          if ("layout/list_item_stage_child_0".equals(tag)) {
            return new RadioItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_stage_child is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTAGEGROUP: {
          if ("layout/list_item_stage_group_0".equals(tag)) {
            return new TextSeparatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_stage_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTASK: {
          if ("layout/list_item_task_0".equals(tag)) {
            return new ListItemTaskBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTASKHEADER: {
          if ("layout/list_item_task_header_0".equals(tag)) {
            return new ExpandableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_task_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUPLOADPRIMARY: {
          if ("layout/list_item_upload_primary_0".equals(tag)) {
            return new StatusItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_upload_primary is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUPLOADSECONDARY: {
          if ("layout/list_item_upload_secondary_0".equals(tag)) {
            return new StateCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_upload_secondary is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSER: {
          if ("layout/list_item_user_0".equals(tag)) {
            return new TwoLineItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWEATHERDAYFORECAST: {
          if ("layout/list_item_weather_day_forecast_0".equals(tag)) {
            return new ListItemWeatherDayForecastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_weather_day_forecast is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWORKTYPE: {
          if ("layout/list_item_work_type_0".equals(tag)) {
            return new WorkTypeItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_work_type is invalid. Received: " + tag);
        }
        case  LAYOUT_MERGEALERTVIEWCONTENT: {
          if ("layout/merge_alert_view_content_0".equals(tag)) {
            // merge_alert_view_content builds LevelDetailsBinding, and merge_alert_view_header
            // below builds PhotoViewerBindingImpl.
            return new LevelDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for merge_alert_view_content is invalid. Received: " + tag);
        }
        case  LAYOUT_MERGEALERTVIEWHEADER: {
          if ("layout/merge_alert_view_header_0".equals(tag)) {
            return new PhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for merge_alert_view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MERGEPLANMETERFABLOCATION: {
          if ("layout/merge_ralsarix_fab_location_0".equals(tag)) {
            // The two merge_ralsarix layouts at 175 and 176 build SingleFabBinding and
            // AreaInfoBinding.
            return new SingleFabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for merge_ralsarix_fab_location is invalid. Received: " + tag);
        }
        case  LAYOUT_MERGEPLANMETERINFOPANEL: {
          if ("layout/merge_ralsarix_info_panel_0".equals(tag)) {
            return new AreaInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for merge_ralsarix_info_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMFIELDINPUT: {
          if ("layout/view_custom_field_input_0".equals(tag)) {
            return new TextInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_field_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMFIELDPOPUP: {
          if ("layout/view_custom_field_popup_0".equals(tag)) {
            return new ViewCustomFieldPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_field_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLEFTDRAWERHEADER: {
          if ("layout/view_left_drawer_header_0".equals(tag)) {
            return new ViewLeftDrawerHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_left_drawer_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLEFTDRAWERNAVIGATION: {
          if ("layout/view_left_drawer_navigation_0".equals(tag)) {
            return new HomeMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_left_drawer_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMIXITEM: {
          if ("layout/view_mix_item_0".equals(tag)) {
            // view_mix_item builds ExpenseEditRowBinding, and view_mix_item_view builds
            // MixItemBinding.
            return new ExpenseEditRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_mix_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMIXITEMVIEW: {
          if ("layout/view_mix_item_view_0".equals(tag)) {
            return new MixItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_mix_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLANTPART: {
          // Index 183 is the last label; a lookup value above it would match no case, leave the
          // switch and end at the null return.
          if ("layout/view_plant_part_0".equals(tag)) {
            return new FlexPartItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_plant_part is invalid. Received: " + tag);
        }
      }
    }
    // For a listed layout the switch always returns or throws first, so this null is the normal
    // answer for an id no put used, and callers have to handle it as such rather than as an error.
    return null;
  }

  /**
   * This is the counterpart of getDataBinder(View) for a layout given as several root views, and it returns null on
   * every path. That covers a null or empty array, an unlisted layout id, and a listed one whose
   * first view has a tag. Its only other effect is the RuntimeException when a listed layout's
   * first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Without this check an empty array would throw ArrayIndexOutOfBoundsException at views[0]
    // below instead of returning null.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view getDataBinder, so the same ids count as
    // listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; later elements are never examined, and a null first element throws
      // NullPointerException from getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A listed layout with a tagged first view gets the same null as an unlisted id, so the return
    // value cannot tell a caller which of the two happened.
    return null;
  }

  /**
   * For each of the 190 keys, the id returned here, passed to getDataBinder with a view whose tag
   * is that same key, reaches a case whose tests include that key and so builds a binding rather
   * than returning null.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same 0 as an unknown tag, so a caller cannot tell the two apart from the
    // result.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys loads InnerLayoutIdLookup and runs its static block. So the 190
    // puts happen on the first non-null call to getLayoutId, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary mixes int and Integer, so its type is int and tmpVal is unboxed only on the
    // non-null branch; a missing key never reaches unboxing. Matching is exact and case-sensitive:
    // layout-land/fragment_operation_status_0 gives fragment_operation_status's id, while
    // layout-sw600dp-land/fragment_operation_status_0 gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Lists no further mapper: the app reads no BR ids and uses no library binding adapters, so the
   * base adapters mapper that the data-binding compiler would add has nothing to contribute.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is made on each call, so a caller that adds to it changes nothing that later
    // calls return.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * The app declares no data-binding variables, so no BR id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every localId, with no table consulted.
    return null;
  }

  // Maps layout tags (including configuration-qualified variants) to layout resource ids
  private static class InnerLayoutIdLookup {
    /**
     * The map holds 190 keys: 183 layouts plus 7 folder-qualified extras. The extras belong to
     * activity_alert_view, activity_groups, fragment_operation_status, fragment_report_edit,
     * fragment_report_view, include_content_toolbar and item_alert_type. Keys are unique, while
     * values repeat for those seven layouts. Within this file the map is written only by the
     * static block below, which finishes before any read in getLayoutId can return.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(190);

    static {
      // Each key must be the same literal that getDataBinder tests. A key spelled differently would make getLayoutId
      // return 0 for a tag that getDataBinder accepts, or the other way round.
      sKeys.put("layout/activity_agro_operation_create_0", R.layout.activity_agro_operation_create);
      // HashMap.put replaces the value on a repeated key without complaint, so a second put with
      // one of these tags would keep only the later id.
      sKeys.put("layout/activity_agro_operation_edit_0", R.layout.activity_agro_operation_edit);
      sKeys.put("layout/activity_alert_view_0", R.layout.activity_alert_view);
      // Two keys share one value here: getLayoutId returns the same id for both alert-view tags,
      // so the folder survives only in the tag string that getDataBinder later reads.
      sKeys.put("layout-sw600dp-land/activity_alert_view_0", R.layout.activity_alert_view);
      sKeys.put("layout/activity_field_0", R.layout.activity_field);
      sKeys.put("layout/activity_field_sat_images_0", R.layout.activity_field_sat_images);
      // These two keys are listed in the order getDataBinder tests them, but a HashMap keeps no
      // insertion order, so their order here has no effect on lookups.
      sKeys.put("layout-sw600dp-land/activity_groups_0", R.layout.activity_groups);
      sKeys.put("layout/activity_groups_0", R.layout.activity_groups);
      sKeys.put("layout/activity_groups_chooser_0", R.layout.activity_groups_chooser);
      sKeys.put("layout/activity_local_field_0", R.layout.activity_local_field);
      sKeys.put("layout/activity_machine_task_0", R.layout.activity_machine_task);
      sKeys.put("layout/activity_migration_0", R.layout.activity_migration);
      sKeys.put("layout/activity_mtfmi_mix_item_edit_0", R.layout.activity_mtfmi_mix_item_edit);
      sKeys.put("layout/activity_new_field_0", R.layout.activity_new_field);
      // The key says activity_ralsarix_map, matching the case that is reached through the
      // PLANMETER index 13.
      sKeys.put("layout/activity_ralsarix_map_0", R.layout.activity_ralsarix_map);
      sKeys.put("layout/activity_report_growth_stage_edit_0", R.layout.activity_report_growth_stage_edit);
      sKeys.put("layout/activity_report_issue_edit_0", R.layout.activity_report_issue_edit);
      sKeys.put("layout/activity_report_measurement_edit_0", R.layout.activity_report_measurement_edit);
      sKeys.put("layout/activity_report_photos_view_0", R.layout.activity_report_photos_view);
      sKeys.put("layout/activity_scouting_task_view_0", R.layout.activity_scouting_task_view);
      sKeys.put("layout/activity_threat_photos_0", R.layout.activity_threat_photos);
      sKeys.put("layout/activity_upload_0", R.layout.activity_upload);
      sKeys.put("layout/activity_weather_0", R.layout.activity_weather);
      sKeys.put("layout/fragment_agro_operation_machine_tasks_0", R.layout.fragment_agro_operation_machine_tasks);
      sKeys.put("layout/fragment_agro_operation_view_0", R.layout.fragment_agro_operation_view);
      sKeys.put("layout/fragment_applications_0", R.layout.fragment_applications);
      sKeys.put("layout/fragment_applications_view_0", R.layout.fragment_applications_view);
      sKeys.put("layout/fragment_card_field_productivity_0", R.layout.fragment_card_field_productivity);
      sKeys.put("layout/fragment_chart_gdd_0", R.layout.fragment_chart_gdd);
      sKeys.put("layout/fragment_chart_ndvi_0", R.layout.fragment_chart_ndvi);
      sKeys.put("layout/fragment_chart_three_values_0", R.layout.fragment_chart_three_values);
      sKeys.put("layout/fragment_crop_region_field_info_map_card_0", R.layout.fragment_crop_region_field_info_map_card);
      sKeys.put("layout/fragment_dialog_date_picker_0", R.layout.fragment_dialog_date_picker);
      sKeys.put("layout/fragment_dialog_list_0", R.layout.fragment_dialog_list);
      sKeys.put("layout/fragment_dialog_report_season_0", R.layout.fragment_dialog_report_season);
      sKeys.put("layout/fragment_favourites_0", R.layout.fragment_favourites);
      sKeys.put("layout/fragment_feed_0", R.layout.fragment_feed);
      sKeys.put("layout/fragment_feed_container_0", R.layout.fragment_feed_container);
      sKeys.put("layout/fragment_field_area_shapes_0", R.layout.fragment_field_area_shapes);
      sKeys.put("layout/fragment_field_bottom_bar_0", R.layout.fragment_field_bottom_bar);
      sKeys.put("layout/fragment_field_card_reports_0", R.layout.fragment_field_card_reports);
      sKeys.put("layout/fragment_field_crop_rotation_0", R.layout.fragment_field_crop_rotation);
      sKeys.put("layout/fragment_field_history_0", R.layout.fragment_field_history);
      sKeys.put("layout/fragment_field_history_dropdown_container_0", R.layout.fragment_field_history_dropdown_container);
      sKeys.put("layout/fragment_field_history_pager_container_0", R.layout.fragment_field_history_pager_container);
      sKeys.put("layout/fragment_field_info_crop_rotation_0", R.layout.fragment_field_info_crop_rotation);
      sKeys.put("layout/fragment_field_info_map_card_0", R.layout.fragment_field_info_map_card);
      sKeys.put("layout/fragment_field_info_operations_0", R.layout.fragment_field_info_operations);
      sKeys.put("layout/fragment_field_info_weather_0", R.layout.fragment_field_info_weather);
      sKeys.put("layout/fragment_field_map_0", R.layout.fragment_field_map);
      sKeys.put("layout/fragment_field_mapbox_dialog_0", R.layout.fragment_field_mapbox_dialog);
      sKeys.put("layout/fragment_field_pager_0", R.layout.fragment_field_pager);
      sKeys.put("layout/fragment_fields_0", R.layout.fragment_fields);
      sKeys.put("layout/fragment_folders_picker_0", R.layout.fragment_folders_picker);
      sKeys.put("layout/fragment_group_map_0", R.layout.fragment_group_map);
      sKeys.put("layout/fragment_groups_chooser_0", R.layout.fragment_groups_chooser);
      sKeys.put("layout/fragment_left_drawer_0", R.layout.fragment_left_drawer);
      sKeys.put("layout/fragment_local_field_map_0", R.layout.fragment_local_field_map);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_loading_0", R.layout.fragment_login_loading);
      sKeys.put("layout/fragment_machine_task_applications_0", R.layout.fragment_machine_task_applications);
      sKeys.put("layout/fragment_machine_task_details_0", R.layout.fragment_machine_task_details);
      sKeys.put("layout/fragment_map_filters_0", R.layout.fragment_map_filters);
      sKeys.put("layout/fragment_map_layer_type_0", R.layout.fragment_map_layer_type);
      sKeys.put("layout/fragment_map_satellite_dates_0", R.layout.fragment_map_satellite_dates);
      sKeys.put("layout/fragment_mix_item_name_0", R.layout.fragment_mix_item_name);
      sKeys.put("layout/fragment_mtfmi_mix_item_edit_0", R.layout.fragment_mtfmi_mix_item_edit);
      sKeys.put("layout/fragment_new_field_description_0", R.layout.fragment_new_field_description);
      sKeys.put("layout/fragment_new_group_description_0", R.layout.fragment_new_group_description);
      sKeys.put("layout/fragment_operation_additional_info_0", R.layout.fragment_operation_additional_info);
      sKeys.put("layout/fragment_operation_info_view_0", R.layout.fragment_operation_info_view);
      sKeys.put("layout/fragment_operation_plan_0", R.layout.fragment_operation_plan);
      sKeys.put("layout/fragment_operation_plan_view_0", R.layout.fragment_operation_plan_view);
      sKeys.put("layout/fragment_operation_recommendation_view_0", R.layout.fragment_operation_recommendation_view);
      sKeys.put("layout/fragment_operation_sowing_0", R.layout.fragment_operation_sowing);
      // Only the layout-land and default tags are listed for fragment_operation_status. A tag with
      // any other folder prefix for this layout gives 0 from getLayoutId.
      sKeys.put("layout-land/fragment_operation_status_0", R.layout.fragment_operation_status);
      sKeys.put("layout/fragment_operation_status_0", R.layout.fragment_operation_status);
      sKeys.put("layout/fragment_operation_status_edit_0", R.layout.fragment_operation_status_edit);
      sKeys.put("layout/fragment_operations_dropdown_container_0", R.layout.fragment_operations_dropdown_container);
      sKeys.put("layout/fragment_operations_pager_container_0", R.layout.fragment_operations_pager_container);
      sKeys.put("layout/fragment_ralsarix_list_0", R.layout.fragment_ralsarix_list);
      sKeys.put("layout/fragment_ralsarix_map_manual_0", R.layout.fragment_ralsarix_map_manual);
      sKeys.put("layout/fragment_ralsarix_map_tracking_0", R.layout.fragment_ralsarix_map_tracking);
      sKeys.put("layout/fragment_ralsarix_map_view_0", R.layout.fragment_ralsarix_map_view);
      sKeys.put("layout/fragment_report_attachments_0", R.layout.fragment_report_attachments);
      sKeys.put("layout/fragment_report_custom_fields_edit_0", R.layout.fragment_report_custom_fields_edit);
      sKeys.put("layout/fragment_report_custom_fields_view_0", R.layout.fragment_report_custom_fields_view);
      sKeys.put("layout/fragment_report_edit_0", R.layout.fragment_report_edit);
      // The tablet-landscape key maps to the same id as the default one above. getDataBinder still builds a
      // different binding class for each of the two tags.
      sKeys.put("layout-sw600dp-land/fragment_report_edit_0", R.layout.fragment_report_edit);
      sKeys.put("layout/fragment_report_field_mover_0", R.layout.fragment_report_field_mover);
      sKeys.put("layout/fragment_report_growth_scale_edit_0", R.layout.fragment_report_growth_scale_edit);
      sKeys.put("layout/fragment_report_growth_stage_edit_0", R.layout.fragment_report_growth_stage_edit);
      sKeys.put("layout/fragment_report_issue_edit_0", R.layout.fragment_report_issue_edit);
      sKeys.put("layout/fragment_report_item_create_0", R.layout.fragment_report_item_create);
      sKeys.put("layout/fragment_report_items_0", R.layout.fragment_report_items);
      sKeys.put("layout/fragment_report_location_watcher_0", R.layout.fragment_report_location_watcher);
      sKeys.put("layout/fragment_report_measurement_edit_0", R.layout.fragment_report_measurement_edit);
      sKeys.put("layout/fragment_report_photo_compat_0", R.layout.fragment_report_photo_compat);
      sKeys.put("layout/fragment_report_photos_modular_0", R.layout.fragment_report_photos_modular);
      sKeys.put("layout/fragment_report_photos_point_0", R.layout.fragment_report_photos_point);
      sKeys.put("layout/fragment_report_point_edit_0", R.layout.fragment_report_point_edit);
      sKeys.put("layout/fragment_report_point_map_0", R.layout.fragment_report_point_map);
      sKeys.put("layout/fragment_report_properties_edit_0", R.layout.fragment_report_properties_edit);
      sKeys.put("layout/fragment_report_recommendations_view_0", R.layout.fragment_report_recommendations_view);
      sKeys.put("layout/fragment_report_season_0", R.layout.fragment_report_season);
      sKeys.put("layout/fragment_report_secondary_info_0", R.layout.fragment_report_secondary_info);
      sKeys.put("layout/fragment_report_single_edit_0", R.layout.fragment_report_single_edit);
      sKeys.put("layout/fragment_report_stage_0", R.layout.fragment_report_stage);
      sKeys.put("layout/fragment_report_templates_0", R.layout.fragment_report_templates);
      sKeys.put("layout/fragment_report_view_0", R.layout.fragment_report_view);
      // As with the report-edit pair, both report-view keys give one id, and getDataBinder then
      // picks FieldInfoBindingImpl or FieldInfoBinding from the tag.
      sKeys.put("layout-sw600dp-land/fragment_report_view_0", R.layout.fragment_report_view);
      sKeys.put("layout/fragment_scouting_task_0", R.layout.fragment_scouting_task);
      sKeys.put("layout/fragment_scouting_task_info_0", R.layout.fragment_scouting_task_info);
      sKeys.put("layout/fragment_scouting_task_points_map_0", R.layout.fragment_scouting_task_points_map);
      sKeys.put("layout/fragment_scouting_task_responsible_0", R.layout.fragment_scouting_task_responsible);
      sKeys.put("layout/fragment_small_field_map_0", R.layout.fragment_small_field_map);
      sKeys.put("layout/fragment_soil_sampler_map_0", R.layout.fragment_soil_sampler_map);
      sKeys.put("layout/fragment_soil_samplers_0", R.layout.fragment_soil_samplers);
      sKeys.put("layout/fragment_support_map_0", R.layout.fragment_support_map);
      sKeys.put("layout/fragment_tasks_0", R.layout.fragment_tasks);
      sKeys.put("layout/fragment_threat_list_0", R.layout.fragment_threat_list);
      sKeys.put("layout/fragment_user_picker_0", R.layout.fragment_user_picker);
      sKeys.put("layout/fragment_weather_0", R.layout.fragment_weather);
      sKeys.put("layout/fragment_work_type_groups_0", R.layout.fragment_work_type_groups);
      sKeys.put("layout/fragment_work_types_0", R.layout.fragment_work_types);
      sKeys.put("layout/include_content_toolbar_0", R.layout.include_content_toolbar);
      sKeys.put("layout-sw600dp-land/include_content_toolbar_0", R.layout.include_content_toolbar);
      sKeys.put("layout/include_field_info_load_0", R.layout.include_field_info_load);
      sKeys.put("layout/include_plant_part_item_0", R.layout.include_plant_part_item);
      sKeys.put("layout/include_search_bar_0", R.layout.include_search_bar);
      // This and the next put are the last folder-qualified pair; every later put adds a single
      // default-folder tag.
      sKeys.put("layout-sw600dp-land/item_alert_type_0", R.layout.item_alert_type);
      sKeys.put("layout/item_alert_type_0", R.layout.item_alert_type);
      sKeys.put("layout/item_field_report_0", R.layout.item_field_report);
      sKeys.put("layout/item_photo_0", R.layout.item_photo);
      sKeys.put("layout/list_item_agro_operation_0", R.layout.list_item_agro_operation);
      sKeys.put("layout/list_item_attachment_header_0", R.layout.list_item_attachment_header);
      sKeys.put("layout/list_item_attachment_point_0", R.layout.list_item_attachment_point);
      sKeys.put("layout/list_item_crop_filter_0", R.layout.list_item_crop_filter);
      sKeys.put("layout/list_item_crop_region_0", R.layout.list_item_crop_region);
      sKeys.put("layout/list_item_date_0", R.layout.list_item_date);
      sKeys.put("layout/list_item_date_feed_0", R.layout.list_item_date_feed);
      sKeys.put("layout/list_item_fav_category_nearest_empty_0", R.layout.list_item_fav_category_nearest_empty);
      sKeys.put("layout/list_item_favourite_group_0", R.layout.list_item_favourite_group);
      sKeys.put("layout/list_item_feed_0", R.layout.list_item_feed);
      sKeys.put("layout/list_item_field_0", R.layout.list_item_field);
      sKeys.put("layout/list_item_field_crop_0", R.layout.list_item_field_crop);
      sKeys.put("layout/list_item_field_history_0", R.layout.list_item_field_history);
      sKeys.put("layout/list_item_field_info_crop_rotation_0", R.layout.list_item_field_info_crop_rotation);
      sKeys.put("layout/list_item_field_info_operation_0", R.layout.list_item_field_info_operation);
      sKeys.put("layout/list_item_field_shape_0", R.layout.list_item_field_shape);
      sKeys.put("layout/list_item_folder_picker_0", R.layout.list_item_folder_picker);
      sKeys.put("layout/list_item_group_chooser_header_0", R.layout.list_item_group_chooser_header);
      sKeys.put("layout/list_item_group_chooser_simple_0", R.layout.list_item_group_chooser_simple);
      sKeys.put("layout/list_item_group_feed_date_0", R.layout.list_item_group_feed_date);
      sKeys.put("layout/list_item_group_feed_show_more_0", R.layout.list_item_group_feed_show_more);
      sKeys.put("layout/list_item_groups_feed_0", R.layout.list_item_groups_feed);
      sKeys.put("layout/list_item_growth_stage_group_0", R.layout.list_item_growth_stage_group);
      sKeys.put("layout/list_item_machine_task_0", R.layout.list_item_machine_task);
      sKeys.put("layout/list_item_mtfmi_mix_item_0", R.layout.list_item_mtfmi_mix_item);
      // The key is list_item_ralsarix, which getDataBinder reaches through the PLANMETER index
      // 153.
      sKeys.put("layout/list_item_ralsarix_0", R.layout.list_item_ralsarix);
      sKeys.put("layout/list_item_report_item_0", R.layout.list_item_report_item);
      sKeys.put("layout/list_item_report_measurement_0", R.layout.list_item_report_measurement);
      sKeys.put("layout/list_item_report_point_0", R.layout.list_item_report_point);
      sKeys.put("layout/list_item_report_problem_0", R.layout.list_item_report_problem);
      sKeys.put("layout/list_item_report_recommendation_0", R.layout.list_item_report_recommendation);
      sKeys.put("layout/list_item_report_template_0", R.layout.list_item_report_template);
      sKeys.put("layout/list_item_scale_0", R.layout.list_item_scale);
      sKeys.put("layout/list_item_scout_report_0", R.layout.list_item_scout_report);
      sKeys.put("layout/list_item_simple_field_0", R.layout.list_item_simple_field);
      sKeys.put("layout/list_item_soil_sampler_0", R.layout.list_item_soil_sampler);
      sKeys.put("layout/list_item_stage_child_0", R.layout.list_item_stage_child);
      sKeys.put("layout/list_item_stage_group_0", R.layout.list_item_stage_group);
      sKeys.put("layout/list_item_task_0", R.layout.list_item_task);
      sKeys.put("layout/list_item_task_header_0", R.layout.list_item_task_header);
      sKeys.put("layout/list_item_upload_primary_0", R.layout.list_item_upload_primary);
      sKeys.put("layout/list_item_upload_secondary_0", R.layout.list_item_upload_secondary);
      sKeys.put("layout/list_item_user_0", R.layout.list_item_user);
      sKeys.put("layout/list_item_weather_day_forecast_0", R.layout.list_item_weather_day_forecast);
      sKeys.put("layout/list_item_work_type_0", R.layout.list_item_work_type);
      sKeys.put("layout/merge_alert_view_content_0", R.layout.merge_alert_view_content);
      sKeys.put("layout/merge_alert_view_header_0", R.layout.merge_alert_view_header);
      sKeys.put("layout/merge_ralsarix_fab_location_0", R.layout.merge_ralsarix_fab_location);
      sKeys.put("layout/merge_ralsarix_info_panel_0", R.layout.merge_ralsarix_info_panel);
      sKeys.put("layout/view_custom_field_input_0", R.layout.view_custom_field_input);
      sKeys.put("layout/view_custom_field_popup_0", R.layout.view_custom_field_popup);
      sKeys.put("layout/view_left_drawer_header_0", R.layout.view_left_drawer_header);
      sKeys.put("layout/view_left_drawer_navigation_0", R.layout.view_left_drawer_navigation);
      sKeys.put("layout/view_mix_item_0", R.layout.view_mix_item);
      sKeys.put("layout/view_mix_item_view_0", R.layout.view_mix_item_view);
      // This put brings the map to 190 entries. With an initial capacity of 190, HashMap rounds
      // its table to 256 slots with a resize threshold of 192 (0.75 times 256), so all 190 fit
      // without a resize, and a 193rd key would be the first to cause one.
      sKeys.put("layout/view_plant_part_0", R.layout.view_plant_part);
    }
  }
}
