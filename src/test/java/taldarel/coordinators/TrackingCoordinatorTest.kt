/*
 * Robolectric tests of the tracking section, hosted by TrackingCoordinator.start inside a bare
 * AppCompatActivity with the main layout, against the test server's JSON for client "2". Tests
 * reach into data-binding objects, dialog fragments found by tag and RecyclerView rows. They
 * assert both what is shown and what the server stored afterwards. Most food-diary tests begin
 * with openFoodDiaryOfSampleDay, which picks a day in the calendar that has server-side meals and
 * then lays out the view pager so its pages bind rows. Failures are simulated by replacing a
 * stored array with an unreadable value and restoring it before the retry.
 */
package taldarel.coordinators

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.taldarel.ptd.R
import com.taldarel.ptd.databinding.FragmentFoodDiaryBinding
import com.taldarel.ptd.databinding.FragmentFoodDiaryItemSearchBinding
import com.taldarel.ptd.databinding.FragmentFoodDiaryMealsBinding
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import taldarel.TestServer
import taldarel.allViews
import taldarel.dialog
import taldarel.errorDialog
import taldarel.idle
import taldarel.pickDate
import taldarel.rows
import taldarel.shown
import taldarel.shownView
import taldarel.tap
import taldarel.application.tracking.foodDiary.list.FoodDiaryFragment
import taldarel.application.tracking.foodDiary.list.drinks.FoodDiaryDrinksFragment
import taldarel.application.tracking.foodDiary.list.meals.FoodDiaryMealsFragment

@RunWith(RobolectricTestRunner::class)
class TrackingCoordinatorTest {
    @get:Rule val server = TestServer()
    private lateinit var activity: AppCompatActivity
    /**
     * Looks up client 2's JSON object on every use, so changes made through it are seen by the
     * app's next request.
     */
    private val client get() = server.server.bag("clients", "2")

    /**
     * Order matters: sign in before building the activity, set the main layout before the
     * coordinator looks for its views, then idle so the menu is shown.
     */
    private fun start() {
        server.signIn("client@example.com", "client123")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        TrackingCoordinator.start(activity)
        idle()
    }


    /**
     * Root view of the dialog fragment added with that tag. The cast fails if no such fragment
     * exists.
     */
    private fun dialogView(tag: String): View = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /** The texts of each row of the list (a row: its TextViews' texts, joined by " "). */
    private fun lines(list: RecyclerView): List<String> =
        rows(list).map { row -> row.allViews().filterIsInstance<TextView>().filter { it.text.isNotEmpty() }.joinToString(" ") { it.text } }

    private fun menu(): RecyclerView = activity.findViewById(R.id.tracking_menu_items_list)


    /**
     * Binding of the currently shown fragment's view. The !! fails if that view was not inflated
     * through data binding.
     */
    private fun foodDiary(): FragmentFoodDiaryBinding = DataBindingUtil.getBinding(activity.shownView())!!

    /** The food diary of 2 March 2026, picked in its calendar. */
    private fun openFoodDiaryOfSampleDay(): FragmentFoodDiaryBinding {
        start()
        tap(menu(), "Food Diary")
        // Waits for the first load to finish, so that it cannot overwrite the day picked next.
        server.idleUntil { foodDiary().foodDiaryDate.text.isNotEmpty() && foodDiary().viewModel!!.loading.value == View.GONE }
        foodDiary().foodDiaryCalendar.performClick()
        pickDate(2026, 2, 2)
        server.idleUntil { foodDiary().viewModel!!.meals.value?.isNotEmpty() == true }
        // Robolectric does not lay views out on its own. Giving the pager a fixed size lets its
        // pages and their lists create rows.
        foodDiary().foodDiaryViewPager.measure(0, 0)
        foodDiary().foodDiaryViewPager.layout(0, 0, 1080, 1800)
        idle()
        return foodDiary()
    }

    private fun mealsPage(): FragmentFoodDiaryMealsBinding = DataBindingUtil.getBinding(childFragmentView(FoodDiaryMealsFragment::class.java))!!

    @Test
    fun menuShowsWhatThePermissionsAllowAndOpensASection() {
        // The "has" permission object of user 2.
        val me = server.server.users().first { it["id"].asInt == 2 }.getAsJsonObject("has")
        // With both tracking flags false, the menu must leave out the items they control; the
        // expected list below has no Adherence Chart.
        me.add("tracking", JsonParser.parseString("""{"has_habits": false, "has_adherence_chart": false}"""))
        start()
        assertEquals("Tracking", activity.supportActionBar!!.title)
        assertEquals(listOf("Food Diary", "Progress Photos", "Results Tracking", "Forms", "Assessments"), lines(menu()))

        tap(menu(), "Food Diary")
        assertEquals(FoodDiaryFragment::class.java, activity.shown().javaClass)
    }

    @Test
    fun adherenceChartOfAnotherDayEditedAndSaved() {
        start()
        tap(menu(), "Adherence Chart")
        val list = activity.shownView().findViewById<RecyclerView>(R.id.adherenceChartList)
        // Three rows for the initially shown day must load before the calendar is used.
        server.idleUntil { rows(list).size == 3 }
        activity.shownView().findViewById<View>(R.id.adherenceChartCalendar).performClick()
        pickDate(2026, 2, 2)
        // Waits until the date label changes and the first box is checked, which shows that the
        // picked day's chart has replaced the first one.
        server.idleUntil { activity.shownView().findViewById<TextView>(R.id.adherenceChartDate).text == "2026-03-02" && list.getChildAt(0).let { (it as CheckBox).isChecked } }
        val boxes = list.allViews().filterIsInstance<CheckBox>()
        assertEquals(listOf(true, false, true), boxes.map { it.isChecked })

        // Toggles the middle item, which is expected to turn the stored values into all true.
        boxes[1].performClick()
        activity.shownView().findViewById<View>(R.id.adherence_chart_save).performClick()
        server.idleUntil { activity.shownView().findViewById<View>(R.id.loadingOverlay).visibility == View.GONE }
        // single() also checks that the save did not create a second chart for that date.
        val saved = client.getAsJsonArray("adherence_charts").map { it.asJsonObject }.single { it["date"].asString == "2026-03-02" }
        assertEquals(listOf(true, true, true), saved.getAsJsonArray("items").map { it.asJsonObject["adhered"].asBoolean })
    }

    @Test
    fun adherenceChartLoadAndSaveFailuresOfferRetry() {
        // remove returns the original array, which is kept so it can be put back before each
        // retry.
        val charts = client.remove("adherence_charts")
        client.add("adherence_charts", JsonPrimitive("unreadable"))
        start()
        tap(menu(), "Adherence Chart")
        val error = server.errorDialog()
        assertEquals("An error occurred while loading.\nPlease try again.", shadowOf(error).message)

        client.add("adherence_charts", charts)
        // Retrying reloads the chart; three rows appear once the data is readable again.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = activity.shownView().findViewById<RecyclerView>(R.id.adherenceChartList)
        server.idleUntil { rows(list).size == 3 }

        client.add("adherence_charts", JsonPrimitive("unreadable"))
        (list.getChildAt(0) as CheckBox).performClick()
        activity.shownView().findViewById<View>(R.id.adherence_chart_save).performClick()
        val saveError = server.errorDialog()
        assertEquals("An error occurred while saving.\nPlease try again.", shadowOf(saveError).message)

        client.add("adherence_charts", charts)
        saveError.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the save retry the store holds two charts. The second one has its first item
        // adhered.
        server.idleUntil { client.getAsJsonArray("adherence_charts").size() == 2 }
        assertEquals(true, client.getAsJsonArray("adherence_charts")[1].asJsonObject.getAsJsonArray("items")[0].asJsonObject["adhered"].asBoolean)
    }

    @Test
    fun foodDiaryOfADayAndAnotherDayFromItsCalendar() {
        start()
        tap(menu(), "Food Diary")
        // Waits only for meals to be non-null; the initial day may have none, which shows the
        // empty view.
        server.idleUntil { foodDiary().viewModel!!.meals.value != null }
        foodDiary().foodDiaryViewPager.measure(0, 0)
        foodDiary().foodDiaryViewPager.layout(0, 0, 1080, 1800)
        idle()
        assertEquals(listOf("Meals", "Drinks"), (0 until 2).map { foodDiary().foodDiaryTabs.getTabAt(it)!!.text })
        assertEquals(View.VISIBLE, mealsPage().scheduleNoEvents.visibility)

        foodDiary().foodDiaryCalendar.performClick()
        pickDate(2026, 2, 2)
        server.idleUntil { foodDiary().viewModel!!.meals.value?.isNotEmpty() == true }
        assertEquals("2026-03-02", foodDiary().foodDiaryDate.text)
        assertEquals(View.GONE, mealsPage().scheduleNoEvents.visibility)
        // Two meals followed by two summary rows that open the dialogs tested next.
        assertEquals(listOf("Breakfast 2 eggs and toast", "Lunch Chicken breast with brown rice", "MyFitnessPal", "Daily Totals"),
            lines(mealsPage().foodDiaryMealsListView))
    }

    @Test
    fun myFitnessPalMeals() {
        openFoodDiaryOfSampleDay()
        tap(mealsPage().foodDiaryMealsListView, "MyFitnessPal")
        val sections = dialogView("foodDiaryMfp").findViewById<RecyclerView>(R.id.mfp_meal_list_view)
        val shownRows = lines(sections)
        assertEquals(2, shownRows.size)
        // Nutrient values are shown as doubles, such as 350.0.
        assertEquals(true, shownRows[0].startsWith("Breakfast Calories 350.0 Carbohydrates 30.0 Fat 15.0 Protein 20.0"))
        assertEquals(true, shownRows[1].startsWith("Lunch Calories 550.0"))
    }

    @Test
    fun myFitnessPalTotals() {
        openFoodDiaryOfSampleDay()
        tap(mealsPage().foodDiaryMealsListView, "Daily Totals")
        val totals = dialogView("foodDiaryMfpTotals").findViewById<RecyclerView>(R.id.mfp_totals_list_view)
        assertEquals(listOf("Calories 900.0", "Carbohydrates 90.0", "Fat 25.0", "Protein 65.0", "Cholesterol 460.0", "Sodium 900.0",
            "Sugar 5.0", "Fiber 6.0"), lines(totals))
    }

    @Test
    fun logDrinks() {
        val diary = openFoodDiaryOfSampleDay()
        // Page 1 of the pager is the drinks page.
        diary.foodDiaryViewPager.currentItem = 1
        idle()
        val page = childFragmentView(FoodDiaryDrinksFragment::class.java)
        val list = page.findViewById<RecyclerView>(R.id.food_diary_drinks_list_view)
        assertEquals("Water - 4 +", lines(list)[0])
        // Two taps on the first row's plus raise water from 4 to 6. One tap on the fifth row's
        // plus is expected to store alcohol 1.
        repeat(2) { list.getChildAt(0).findViewById<View>(R.id.drink_plus).performClick() }
        list.getChildAt(4).findViewById<View>(R.id.drink_plus).performClick()
        page.findViewById<View>(R.id.food_diary_drinks_button).performClick()

        // Waits until saving has finished and the server holds the new water count.
        server.idleUntil { diary.viewModel!!.saving.value == View.GONE && client.getAsJsonArray("drinks")[0].asJsonObject["water"].asInt == 6 }
        assertEquals(1, client.getAsJsonArray("drinks")[0].asJsonObject["alcohol"].asInt)
        assertEquals("Water - 6 +", lines(list)[0])
    }

    /**
     * The view of the first child fragment of the given type inside the shown fragment.
     */
    private fun childFragmentView(type: Class<*>): View {
        return activity.shown().childFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    private fun formInput(form: RecyclerView, row: Int): TextView {
        // Each form row holds a container whose child at index 1 is the input, so this breaks if
        // that row layout changes.
        return ((rows(form)[row] as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1) as TextView
    }

    /** Fills the meal form (date 2 March 2026, name, notes) of the dialog with the tag. */
    private fun fillMealForm(tag: String, name: String, notes: String) {
        val form = dialogView(tag).findViewById<RecyclerView>(R.id.add_meal_form)
        // Tapping the date input opens the date picker that pickDate answers.
        formInput(form, 0).performClick()
        pickDate(2026, 2, 2)
        formInput(form, 1).text = name
        formInput(form, 2).text = notes
    }

    private fun save(tag: String) {
        // Runs the toolbar's save action as if its menu item were tapped, then idles so validation
        // or the request runs.
        dialogView(tag).findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        idle()
    }

    private fun entries() = client.getAsJsonArray("food_diary").map { it.asJsonObject }

    @Test
    fun addAMealWithNotesPhotoAndASuggestedItem() {
        openFoodDiaryOfSampleDay()
        mealsPage().foodDiaryAddMealBtn.performClick()
        idle()
        val suggestions = dialogView("foodDiaryAddMeal").findViewById<RecyclerView>(R.id.add_meal_food_suggestions)
        // Suggestions load from the server after the dialog opens.
        server.idleUntil { rows(suggestions).isNotEmpty() }
        assertEquals(listOf("Egg", "Toast", "Chicken breast"), lines(suggestions))
        tap(suggestions, "Toast")
        // Tapping a suggestion moves it out of the suggestions and into the meal's items.
        assertEquals(listOf("Egg", "Chicken breast"), lines(suggestions))
        val items = dialogView("foodDiaryAddMeal").findViewById<RecyclerView>(R.id.add_meal_food_items)
        // substringBeforeLast drops the row's last text token before comparing.
        assertEquals("Toast 1.0 x slice 1.0", lines(items).single().substringBeforeLast(" "))

        fillMealForm("foodDiaryAddMeal", "Snack", "Toast with jam")
        // Granting the permissions first lets the library option go straight to the picker, with
        // no permission request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        dialogView("foodDiaryAddMeal").findViewById<View>(R.id.food_diary_meal_add_photo).performClick()
        (dialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val photo = Uri.parse("content://media/external/images/media/7")
        // Registers bytes for the picked URI so the app can read the photo.
        shadowOf(activity.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(32) { it.toByte() }))
        // Delivers the picked photo as the result of the activity just started for a result.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        idle()
        assertEquals("Remove Photo", dialogView("foodDiaryAddMeal").findViewById<TextView>(R.id.food_diary_meal_add_photo).text)

        save("foodDiaryAddMeal")
        // Five rows are expected: three meals plus the two summary rows. The dialog must also have
        // closed.
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("foodDiaryAddMeal") == null && rows(mealsPage().foodDiaryMealsListView).size == 5 }
        val saved = entries().last()
        assertEquals("Snack", saved["name"].asString)
        assertEquals("Toast with jam", saved["description"].asString)
        assertTrue(saved["date"].asString.startsWith("2026-03-02"))
        assertEquals("toast", saved.getAsJsonArray("food_items").single().asJsonObject["food_name"].asString)
        // The uploaded photo is stored with a .jpg URL.
        assertTrue(saved["photo_url"].asString.endsWith(".jpg"))
        assertEquals("Snack Toast with jam", lines(mealsPage().foodDiaryMealsListView)[2])
    }

    @Test
    fun aMealWithoutItsRequiredFieldsIsNotSaved() {
        openFoodDiaryOfSampleDay()
        mealsPage().foodDiaryAddMealBtn.performClick()
        idle()
        save("foodDiaryAddMeal")
        val form = dialogView("foodDiaryAddMeal").findViewById<RecyclerView>(R.id.add_meal_form)
        // Date and name must be flagged as required and notes not. Nothing is saved and the dialog
        // stays open.
        assertEquals(listOf("This field is required.", "This field is required.", null), (0..2).map { formInput(form, it).error?.toString() })
        assertEquals(2, entries().size)
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("foodDiaryAddMeal")!!.isAdded)
    }

    @Test
    fun aRefusedMealSaveLeavesTheFormToTryAgain() {
        openFoodDiaryOfSampleDay()
        mealsPage().foodDiaryAddMealBtn.performClick()
        idle()
        fillMealForm("foodDiaryAddMeal", "Snack", "Toast with jam")
        // Emptying user 2's trainers is expected to make the server refuse the save.
        server.server.users().first { it["id"].asInt == 2 }.add("trainers", JsonParser.parseString("[]"))
        save("foodDiaryAddMeal")
        // Dismissing the error with the negative button must hide the saving overlay and leave the
        // form open for another try.
        server.errorDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(View.INVISIBLE, dialogView("foodDiaryAddMeal").findViewById<View>(R.id.savingOverlay).visibility)
        assertEquals(2, entries().size)
    }

    @Test
    fun searchFoodItemsAndAddOneToTheMeal() {
        openFoodDiaryOfSampleDay()
        mealsPage().foodDiaryAddMealBtn.performClick()
        idle()
        dialogView("foodDiaryAddMeal").findViewById<View>(R.id.search).performClick()
        idle()
        val search = DataBindingUtil.getBinding<FragmentFoodDiaryItemSearchBinding>(dialogView("foodDiarySearch"))!!
        // A query with no matches shows the no-results view and hides the results list.
        search.searchInput.setText("pizza")
        server.idleUntil { search.searchNoResults.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.searchResults.visibility)

        search.searchInput.setText("ban")
        server.idleUntil { search.searchResults.visibility == View.VISIBLE }
        assertEquals(listOf("Banana 1.0 x medium"), lines(search.searchResults))
        tap(search.searchResults, "Banana")
        // Choosing a result closes the search dialog and adds the item to the meal.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("foodDiarySearch"))
        val items = dialogView("foodDiaryAddMeal").findViewById<RecyclerView>(R.id.add_meal_food_items)
        assertEquals("Banana 1.0 x medium 1.0", lines(items).single().substringBeforeLast(" "))
    }

    @Test
    fun editAMealAndDeleteAnother() {
        openFoodDiaryOfSampleDay()
        tap(mealsPage().foodDiaryMealsListView, "Breakfast")
        val form = dialogView("foodDiaryEditMeal").findViewById<RecyclerView>(R.id.add_meal_form)
        // The edit form is prefilled with the meal's date in day/month/year order, its name and
        // its notes.
        assertEquals(listOf("02/03/2026", "Breakfast", "2 eggs and toast"), (0..2).map { formInput(form, it).text.toString() })
        val items = dialogView("foodDiaryEditMeal").findViewById<RecyclerView>(R.id.add_meal_food_items)
        assertEquals(listOf("Egg 2.0 x large 2.0", "Toast 1.0 x slice 1.0"), lines(items).map { it.substringBeforeLast(" ") })
        // The first item's amount becomes 3 and the second item is deleted, so only egg with
        // quantity 3.0 must be stored.
        items.getChildAt(0).findViewById<EditText>(R.id.food_item_amount).setText("3")
        items.getChildAt(1).findViewById<View>(R.id.delete).performClick()
        fillMealForm("foodDiaryEditMeal", "Big Breakfast", "3 eggs")
        save("foodDiaryEditMeal")
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("foodDiaryEditMeal") == null && "Big Breakfast 3 eggs" in lines(mealsPage().foodDiaryMealsListView) }
        val edited = entries().first { it["id"].asInt == 1 }
        assertEquals("Big Breakfast", edited["name"].asString)
        assertEquals(listOf("egg" to 3.0), edited.getAsJsonArray("food_items").map { it.asJsonObject.let { i -> i["food_name"].asString to i["serving_qty"].asDouble } })

        tap(mealsPage().foodDiaryMealsListView, "Lunch")
        dialogView("foodDiaryEditMeal").findViewById<View>(R.id.food_diary_meal_delete).performClick()
        val confirm = dialog() as AlertDialog
        assertEquals("Delete Meal?", shadowOf(confirm).title)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming the delete, three rows remain (one meal plus two summary rows) and only
        // entry 1 is stored.
        server.idleUntil { activity.supportFragmentManager.findFragmentByTag("foodDiaryEditMeal") == null && rows(mealsPage().foodDiaryMealsListView).size == 3 }
        assertEquals(listOf(1), entries().map { it["id"].asInt })
    }

    /** Taps the meal dialog's photo button, then the option (0 camera, 1 library); the permissions the system was asked for. */
    private fun photoAsksFor(tag: String, option: Int): List<String>? {
        dialogView(tag).findViewById<View>(R.id.food_diary_meal_add_photo).performClick()
        (dialog() as AlertDialog).listView.performItemClick(null, option, option.toLong())
        idle()
        // Returns null if no permission was requested.
        return shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList()
    }

    @Test
    fun aNewMealsFirstPhotoAsksForTheCameraAndThenTheLibrary() {
        openFoodDiaryOfSampleDay()
        // Denying both permissions makes each option ask for its own permission, checked in turn
        // below.
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        mealsPage().foodDiaryAddMealBtn.performClick()
        idle()
        assertEquals(listOf(Manifest.permission.CAMERA), photoAsksFor("foodDiaryAddMeal", 0))
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), photoAsksFor("foodDiaryAddMeal", 1))
    }

    @Test
    fun anEditedMealsFirstPhotoAsksForTheCameraAndThenTheLibrary() {
        openFoodDiaryOfSampleDay()
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        tap(mealsPage().foodDiaryMealsListView, "Lunch")
        assertEquals(listOf(Manifest.permission.CAMERA), photoAsksFor("foodDiaryEditMeal", 0))
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), photoAsksFor("foodDiaryEditMeal", 1))
    }
}
