{"on": 1, "title": "Try another lock screen", "text": "A new lock screen with live wallpapers", "text_2": "Free on the store", "icon": "ad3", "url": "com.example.locker.live"}
