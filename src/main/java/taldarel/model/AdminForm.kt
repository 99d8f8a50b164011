package taldarel.model

import java.io.Serializable

class AdminForm : Serializable
