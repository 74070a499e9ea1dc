/*
 * Adapts one stored target to three unrelated interfaces, casting it to the type each method
 * needs: a RequestHandler for handle, a Provider of TimeSource for get, and a b0_2 for onSuccess.
 * Each instance suits one role only, since calling a method whose cast does not fit the target
 * throws ClassCastException. handle post-processes responses, get assembles a
 * PriorityScheduleConfig, and onSuccess filters a file list.
 */
package games.callback;

import androidx.core.widget.o_2;

import com.google.android.play.core.assetpacks.b0_2;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import app.errors.ApiErrors;
import app.errors.ErrorCode;
import app.http.ApiRequest;
import app.http.ApiResponse;
import app.http.RequestHandler;
import app.http.ResponseCodes;
import app.inject.InstanceProvider;
import app.scheduling.ConstraintFlag;
import app.scheduling.PriorityConfigBuilder;
import app.scheduling.PriorityScheduleConfig;
import app.time.TimeSource;
import app.transport.EventPriority;

public final class DelegatingHandler implements RequestHandler, InstanceProvider, OnSuccessListener {
    public final Object target;

    public DelegatingHandler(Object target) { this.target = target; }

    // Turns auth-token failures reported by the wrapped handler into typed errors.
    @Override
    public ApiResponse handle(ApiRequest request) {
        ApiResponse response = ((RequestHandler)this.target).handle(request);
        // Only an auth-error response is inspected. Its message is matched case-insensitively
        // against two known texts, and any other auth-error message is returned unchanged, like
        // every other response.
        if (response.code == ResponseCodes.AUTH_ERROR.intValue()) {
            if (!o_2.e(response.message) && "missing user auth token".equalsIgnoreCase(response.message)) {
                ErrorCode missingToken = ErrorCode.AUTH_TOKEN_NOT_PROVIDED;
                ResponseCodes.MISSING_TOKEN.intValue();
                throw ApiErrors.create(null, missingToken, null);
            }

            if (!o_2.e(response.message) && "invalid user auth token".equalsIgnoreCase(response.message)) {
                ErrorCode invalidToken = ErrorCode.INVALID_AUTH_TOKEN;
                ResponseCodes.INVALID_TOKEN.intValue();
                throw ApiErrors.create(null, invalidToken, null);
            }
        }

        return response;
    }

    @Override
    public Object get() {
        // The clock comes from the target provider on every call, so each call builds a fresh
        // configuration around whatever the provider returns.
        TimeSource clock = (TimeSource) ((Provider) target).get();
        HashMap priorityConfigs = new HashMap();
        EventPriority defaultPriority = EventPriority.DEFAULT;
        PriorityConfigBuilder defaultBuilder = new PriorityConfigBuilder();
        Set flag1 = Collections.emptySet();
        if (flag1 == null) {
            throw new NullPointerException("Null flags");
        }
        else {
            defaultBuilder.flags = flag1;
            // maxAllowedDelay is 86400000 for all three priorities, so only delta and the flags
            // set them apart: 30000 for DEFAULT, 1000 for HIGHEST and 86400000 for VERY_LOW.
            defaultBuilder.delta = 30000L;
            defaultBuilder.maxAllowedDelay = 86400000L;
            priorityConfigs.put(defaultPriority, defaultBuilder.build());
            EventPriority highestPriority = EventPriority.HIGHEST;
            PriorityConfigBuilder highestBuilder = new PriorityConfigBuilder();
            Set flag2 = Collections.emptySet();
            if (flag2 == null) {
                throw new NullPointerException("Null flags");
            }
            else {
                highestBuilder.flags = flag2;
                highestBuilder.delta = 1000L;
                highestBuilder.maxAllowedDelay = 86400000L;
                priorityConfigs.put(highestPriority, highestBuilder.build());
                EventPriority veryLowPriority = EventPriority.VERY_LOW;
                PriorityConfigBuilder veryLowBuilder = new PriorityConfigBuilder();
                Set flag3 = Collections.emptySet();
                if (flag3 == null) {
                    throw new NullPointerException("Null flags");
                }
                else {
                    veryLowBuilder.flags = flag3;
                    veryLowBuilder.delta = 86400000L;
                    veryLowBuilder.maxAllowedDelay = 86400000L;
                    ConstraintFlag unmetered = ConstraintFlag.NETWORK_UNMETERED;
                    ConstraintFlag idle = ConstraintFlag.DEVICE_IDLE;
                    Set flag4 = Collections.unmodifiableSet(new HashSet(Arrays.asList(unmetered, idle)));
                    if (flag4 == null) {
                        throw new NullPointerException("Null flags");
                    }
                    // VERY_LOW replaces its empty flag set with one carrying both
                    // NETWORK_UNMETERED and DEVICE_IDLE; the earlier empty set only satisfies the
                    // builder's non-null rule.
                    veryLowBuilder.flags = flag4;
                    priorityConfigs.put(veryLowPriority, veryLowBuilder.build());
                    if (clock == null) {
                        throw new NullPointerException("missing required property: clock");
                    }
                    else if (priorityConfigs.keySet().size() < EventPriority.values().length) {
                        throw new IllegalStateException("Not all priorities have been configured");
                    }
                    else {
                        new HashMap();
                        return new PriorityScheduleConfig(clock, priorityConfigs);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        b0_2 assetPacks = (b0_2)this.target;
        List names = (List)result;
        int version = assetPacks.b.a();
        // assetPacks.j() must return an ArrayList of File, or this cast fails.
        Iterator iterator = ((ArrayList<File>) assetPacks.j()).iterator();

        while(iterator.hasNext()) {
            File file = (File)iterator.next();
            // A file is passed to b0_2.g only when both tests hold: its name is missing from the
            // result list, and b0_2.d reports a value other than the current one. For example,
            // with version 5, an unlisted file reporting 5 is kept, and a listed file is kept
            // whatever it reports.
            if (!names.contains(file.getName()) && b0_2.d(file) != version) {
                b0_2.g(file);
            }
        }
    }
}
