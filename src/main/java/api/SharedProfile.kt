package api

import com.sellerex.id.model.IdConnectedSystem
import com.sellerex.id.model.ProfileImage

//SOURCE_BEGIN
data class SharedProfile(
    val scid: String,
    val name: String?,
    val email: String?,
    val profileImage: ProfileImage,
    val connectedSystems: List<IdConnectedSystem>
)
//SOURCE_END
