package ro.daltenix.app.utils

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import net.mready.json.FluidJson
import net.mready.json.JsonAdapter
import net.mready.json.internal.JsonPath

/**
 * A screen to navigate to; action() is its route with the arguments filled in.
 */
interface NavDestination {
    fun action(): String
}

/**
 * What the navigation graph registers for a destination type: the route pattern, its arguments
 * and deep links.
 */
interface NavDestinationConfig<T> {
    val route: String
    val args: List<NamedNavArgument>
    val deepLinks: List<NavDeepLink>
}

/**
 * Reads a navigation arguments Bundle as a JSON object of its values, so that fromJson can turn
 * it into the destination. A null Bundle is an empty object; values that are no JSON value (such
 * as the deep link Intent) are left out.
 */
object NavJsonAdapter : JsonAdapter() {
    @Suppress("DEPRECATION")
    override fun wrapInternal(value: Any?, type: KType, path: JsonPath): FluidJson {
        if (value !is Bundle && type.classifier != Bundle::class) return super.wrapInternal(value, type, path)
        val bundle = value as Bundle? ?: Bundle()
        return FluidJson.wrap(
            bundle.keySet().mapNotNull { key ->
                runCatching { key to wrapInternal(bundle.get(key), typeOf<Any?>(), path + key) }.getOrNull()
            }.toMap(),
            path
        )
    }
}

/**
 * Registers the destination of config; content gets the destination decoded from the entry's
 * arguments, or null when they do not decode.
 */
inline fun <reified T : NavDestination> NavGraphBuilder.composable(
    config: NavDestinationConfig<T>,
    crossinline content: @Composable (T?) -> Unit
) {
    composable(config.route, config.args, config.deepLinks) { backStackEntry ->
        val destination = runCatching {
            NavJsonAdapter.fromJson(
                NavJsonAdapter.wrapInternal(backStackEntry.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
                typeOf<T?>()
            ) as T?
        }.getOrNull()
        content(destination)
    }
}
