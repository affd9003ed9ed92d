package org.torrorex.odinoxin.liquidsensor;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Chooses once, when constructed, between Vault nodes and operator-only access.
 */
class PermHandler {
    
    
    
    private final Plugin LIQUID_SENSOR;
    
    /**
     * Static so hasPerms() can be called without an instance. It stays false until a PermHandler
     * has been constructed.
     */
    private static boolean useVault;
    /**
     * Public and static; each new PermHandler replaces it.
     */
    public static Permission permission = null;
    
    
    
    PermHandler(Plugin LIQUID_SENSOR) {
        this.LIQUID_SENSOR = LIQUID_SENSOR;
        
        // Vault is used only if it is enabled and a Permission provider is registered; anything
        // else falls back to operator-only access.
        useVault = false;
        if(this.LIQUID_SENSOR.getServer().getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Permission> permissionProvider = this.LIQUID_SENSOR.getServer().getServicesManager().getRegistration(Permission.class);
            if(permissionProvider != null) {
                permission = permissionProvider.getProvider();
                useVault = permission != null;
            }
        }
        
        if(!useVault) Language.consoleWarn("Vault was not found. Only Operators have access to create/break LiquidSensors.");
    }
    
    static boolean hasPerms(Player p, String perm) {
        // With Vault, its answer alone decides. Without it, only operators pass.
        if(useVault) return permission.has(p, "liquidsensor." + perm);
        return p.isOp();
    }
    
    
    
}
