/*
 * Decides who may create or break CustomPlates. The constructor checks for an enabled Vault with a
 * registered Permission provider and stores the result in static fields. hasPerms then checks
 * "customplate." plus the given suffix through Vault, or falls back to operator status when Vault
 * is unusable.
 */
package org.torrorex.odinoxin.customplate;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

class PermHandler {
    
    
    
    private final Plugin CUSTOM_PLATE;
    
    /**
     * Static so hasPerms needs no instance; it stays false until the constructor runs, so only
     * operators pass before then.
     */
    private static boolean useVault;
    public static Permission permission = null;
    
    
    
    PermHandler(Plugin CUSTOM_PLATE) {
        this.CUSTOM_PLATE = CUSTOM_PLATE;
        
        if(this.CUSTOM_PLATE.getServer().getPluginManager().isPluginEnabled("Vault")) {
            RegisteredServiceProvider<Permission> permissionProvider = this.CUSTOM_PLATE.getServer().getServicesManager().getRegistration(Permission.class);
            if (permissionProvider != null) {
                permission = permissionProvider.getProvider();
                if(permission != null) useVault = true;
                else useVault = false;
            } else useVault = false;
        } else useVault = false;
        
        if(!useVault) Language.consoleWarn("Vault was not found. Only Operators have access to create/break CustomPlates.");
    }
    
    static boolean hasPerms(Player p, String perm) {
        // With Vault, the node alone decides, so an operator lacking it is denied.
        if(useVault) return permission.has(p, "customplate." + perm);
        else if(p.isOp()) return true;
        
        return false;
    }
    
    
    
}
