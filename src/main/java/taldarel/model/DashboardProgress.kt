package taldarel.model

class DashboardProgress
