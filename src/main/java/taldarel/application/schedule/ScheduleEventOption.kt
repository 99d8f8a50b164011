package taldarel.application.schedule

// An option of the event dialog's list (ScheduleEventDialogFragment.DialogAdapter)
class ScheduleEventOption
