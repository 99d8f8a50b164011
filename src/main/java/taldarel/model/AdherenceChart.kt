package taldarel.model

class AdherenceChart
