package com.cynetor.rekindled;

import com.mojang.logging.LogUtils;
import com.cynetor.rekindled.config.SSCAConfig;
import com.cynetor.rekindled.dread.DreadCapabilities;
import com.cynetor.rekindled.network.ModNetwork;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Entry class Forge loads under MODID; the constructor registers the COMMON config spec,
 * ModNetwork and the dread capability's listener on the mod bus, then subscribes this instance to
 * the Forge event bus.
 */
@Mod(CyneTor.MODID)
public class CyneTor {
    public static final String MODID = "cynetor";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CyneTor(final FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, SSCAConfig.COMMON_SPEC);
        ModNetwork.register();
        context.getModEventBus().addListener(DreadCapabilities::registerCapabilities);
        MinecraftForge.EVENT_BUS.register(this);
    }
}
