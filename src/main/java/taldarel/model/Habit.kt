package taldarel.model

class Habit
