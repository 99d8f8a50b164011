package taldarel.model

// An exercise's result history is a result sheet like those of results tracking
typealias ExerciseResult = ResultTracking
