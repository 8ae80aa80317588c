// Stand-ins for the data beans of com.relax.game's SDK (outside code no registry serves) that the game's net/ layer
// parses server answers into with Gson. Nothing in the app reads their fields, so they hold none.
package com.relax.game.data.bean

class SystemConfigResponse

class AlipayStateResponse

class CheckUpdateData

class ShieldConfigResponse
