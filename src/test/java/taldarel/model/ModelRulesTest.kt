package taldarel.model

import com.google.gson.Gson

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelRulesTest {

    private val sheet = """{"id": 7, "name": "Bench press",
        "recordsets": [{"id": "12", "name": "Reps", "unitType": "int"}, {"id": "3", "name": "Weight", "units": "kg", "unitType": "decimal"}],
        "records_by_day": [
          {"date": "2024-03-02", "sets": [{"set_number": 2, "note": "", "records": [{"recordset_id": "3", "record": "62.5"}]},
                                         {"set_number": 1, "note": "easy", "records": [{"recordset_id": "3", "record": "60"}]}]},
          {"date": "2024-02-20", "sets": [{"set_number": 1, "note": "", "records": [{"recordset_id": "12", "record": "8"}]}]}]}"""

    @Test
    fun programMapsEachExerciseItsResultsAndFindsTheWorkout() {
        val program = Gson().fromJson("""{"id": 1, "can_prompt_for_review": true,
            "workouts": [{"id": 4, "title": "Legs", "exercises": [{"exercise_id": 30}]},
                         {"id": 5, "title": "Push", "exercises": [{"exercise_id": 31}, {"exercise_id": 32}]}],
            "results": {"31": $sheet}}""", Program::class.java)

        program.mapResultsToExercises()
        val workout = program.workoutById(5)!!

        assertEquals("Push", workout.title)
        assertEquals(7, workout.exercises[0].exResults?.id)
        assertNull(workout.exercises[1].exResults)
        assertNull(program.workoutById(6))
    }

    @Test
    fun resultSheetSortsDaysSetsAndColumnsAndReadsValuesByColumn() {
        val result = Gson().fromJson(sheet, ResultTracking::class.java)

        assertEquals(listOf("2024-02-20", "2024-03-02"), result.recordsByDaySorted.map { it.date })
        val sets = result.recordsByDaySorted[1].setsSorted
        assertEquals(listOf(1, 2), sets.map { it.set_number })
        assertEquals("60", sets[0].recordValue("3"))
        assertNull(sets[0].recordValue("12"))
        assertEquals(listOf("3", "12"), result.columnsSorted.map { it.id })
        assertEquals(ResultUnitInputType.decimal, result.columnsSorted[0].unitType)

        val last = ResultRecord("2024-03-02", "", null, listOf(ResultSetRecord(null, "3", "62.5", null)), 2)
        assertEquals("62.5", last.value(result.columnsSorted[0]))
        assertEquals("", last.value(result.columnsSorted[1]))
    }

    @Test
    fun scheduleEventCheckInStateFollowsCheckedInAs() {
        val event = Gson().fromJson("""{"id": 2, "type": "habit", "sub_type": "", "title": "Drink water",
            "date": "2024-03-02 08:00:00"}""", ScheduleEvent::class.java)

        assertSame(ScheduleEventType.Habit, event.eventType)
        assertSame(CheckInState.Missed, event.checkedIn)
        assertFalse(event.isComplete())

        event.checked_in_as = CheckInState.Yes.type
        assertSame(CheckInState.Yes, event.checkedIn)
        assertTrue(event.isComplete())

        event.checked_in_as = CheckInState.No.type
        assertFalse(event.isComplete())
    }

    @Test
    fun updateProgressTypesOpenTheirTrackingItems() {
        val event = ScheduleEvent(3, "update_progress", "food_diary,results_tracking", null, "2024-03-02 08:00:00", null, null, null)
        val items = event.sub_type.split(",").map { TrackingMenuItem.itemForType(it) }

        assertEquals(listOf(TrackingMenuItem.FoodDiary, TrackingMenuItem.ResultTracking), items)
        assertSame(TrackingMenuItem.AdherenceChart, TrackingMenuItem.itemForType(ScheduleEventLogbookType.Adherence.type))
        assertSame(TrackingMenuItem.ProgressPhotos, TrackingMenuItem.itemForType(ScheduleEventLogbookType.ProgressPhoto.type))
    }

    @Test
    fun alertTimeIdIsItsPlaceInTheLabels() {
        assertEquals(AlertTime.labels[3], AlertTime.alertTimeForId(3).label)
        assertSame(AlertTime.AtTime, AlertTime.alertTimeForId(99))
    }
}
