package taldarel.application.workout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import taldarel.model.Exercise
import taldarel.model.ResultRecord
import taldarel.model.ResultSetRecord

/** An exercise of the workout: its last result and the sets added to it during the workout. */
class WorkoutExerciseViewModel(val exercise: Exercise) : ViewModel() {

    // until a set is added, the last set of the newest day in the history
    private val _lastResult = MutableLiveData<ResultRecord>(
        exercise.exResults?.recordsByDaySorted?.lastOrNull()?.let { day ->
            day.setsSorted.lastOrNull()?.let { set ->
                ResultRecord(set.date ?: day.date, set.note,
                    null, set.records?.map { ResultSetRecord(null, it.recordset_id, it.record ?: "", null) } ?: listOf(),
                    set.set_number)
            }
        })
    val lastResult: LiveData<ResultRecord> = _lastResult

    var setCount = 0

    fun resultAdded(record: ResultRecord) {
        setCount += 1
        _lastResult.value = record
    }
}
